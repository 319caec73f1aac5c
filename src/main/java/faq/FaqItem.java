/*
 * Plain holder for one FAQ entry; all fields are public, set once by the constructor, and it has
 * no behaviour of its own.
 */
package faq;

/**
 * One FAQ entry: its title, the asset path its page names begin with, and its type.
 */
public class FaqItem {
    public String title;
    public String pathPrefix;
    public int type;

    public FaqItem(String title, String pathPrefix, int type) {
        this.title = title;
        this.pathPrefix = pathPrefix;
        this.type = type;
    }
}
