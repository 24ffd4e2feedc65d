package app.ads;

public final class SearchState {
    public boolean enabled;
    public int index;
    public int count;
    public boolean flagged;
    public int level;
    public boolean marked;
    public SearchValue value;

    public SearchState() {
        this.enabled = false;
        // index -1 means no position; level starts at 1 and value starts unset.
        this.index = -1;
        this.count = 0;
        this.flagged = false;
        this.level = 1;
        this.marked = false;
    }

    /**
     * Copy constructor; value is shared by reference with the source state.
     */
    public SearchState(SearchState searchState) {
        this.enabled = searchState.enabled;
        this.index = searchState.index;
        this.count = searchState.count;
        this.flagged = searchState.flagged;
        this.level = searchState.level;
        this.value = searchState.value;
        this.marked = searchState.marked;
    }
}
