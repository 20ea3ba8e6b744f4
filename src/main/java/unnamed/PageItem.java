package unnamed;

public final class PageItem {
    public String title;
    public String tag;
    public int order;

    /**
     * title and tag start empty rather than null; order starts at 0.
     */
    public PageItem() {
        title = "";
        tag = "";
    }
}
