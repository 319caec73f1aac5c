package collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

/** A list that can't be changed after it is made from the given items. */
public class ReadOnlyList<E> extends AbstractList<E> {
    private final List<E> items;

    private ReadOnlyList(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> ReadOnlyList<E> of(E... items) {
        return new ReadOnlyList<E>(Arrays.asList(items.clone()));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
