package unnamed;

public final class PageItem {
    public String description;
    public String title;
    public int imageRes;

    /**
     * description and title start empty rather than null; imageRes starts at 0.
     */
    public PageItem() {
        description = "";
        title = "";
    }
}
