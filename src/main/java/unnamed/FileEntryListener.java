package unnamed;

/**
 * Listener for file entry selection
 */
public interface FileEntryListener {
    /**
     * Receives the chosen path and display name together with its list position.
     */
    void onFileSelected(StringPair folder, int position);
}
