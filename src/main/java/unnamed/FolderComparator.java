/*
 * Sort order for StringPair folder entries in the chooser; names that differ only in case compare
 * equal and return 0.
 */
package unnamed;

import java.util.Comparator;

import zenvedex.lockscreen.ActFolderChooser;

/**
 * Orders folders by name, ignoring case.
 */
public final class FolderComparator implements Comparator<StringPair> {
    final ActFolderChooser chooser;

    public FolderComparator(ActFolderChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public int compare(StringPair a, StringPair b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}
