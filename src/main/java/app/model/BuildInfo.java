/*
 * A plain holder for the build row's id and number.
 */
package app.model;

/**
 * The build row of price_tracker.db: its row id (-1 when no row was loaded) and build number.
 */
public class BuildInfo {
    public long id = -1;
    public int buildNum = 0;
}
