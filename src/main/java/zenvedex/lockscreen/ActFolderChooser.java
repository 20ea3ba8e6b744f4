/*
 * Lets the user browse folders and return one as the activity result under "INTENT_PICKED_DIR".
 * Browsing starts at the stored screenshot folder, or at the external storage root when that
 * folder is unset or gone. Every load rebuilds the list from currentPath, keeping only visible
 * subfolders sorted by FolderComparator. The static accessors let separate listener classes read
 * and change currentPath, reload the list, go up and reach the per-path scroll map. Scroll
 * positions from that map are restored only when moving up to a parent.
 */
package zenvedex.lockscreen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.BaseActivity;
import unnamed.CreateDirClickListener;
import unnamed.FileUtil;
import unnamed.FolderAdapter;
import unnamed.FolderClickListener;
import unnamed.FolderComparator;
import unnamed.IntPair;
import unnamed.PrevDirClickListener;
import unnamed.SnackbarActionListener;
import unnamed.StringPair;

public class ActFolderChooser extends BaseActivity {

    private CoordinatorLayout rootLayout;
    private FloatingActionButton createDirButton;
    private View loadingView;
    private TextView emptyView;

    private TextView currentPathView;

    private FolderAdapter adapter;
    private LinearLayoutManager layoutManager;

    private boolean isLoading;
    /**
     * currentPath is the source of truth; currentDir is rebuilt from it on each load, and
     * navigateToParent takes its parent from currentDir.
     */
    private String currentPath;
    private File currentDir;
    private ArrayList<StringPair> dirItems;
    private Comparator<StringPair> comparator = new FolderComparator(this);

    // Scroll position and offset remembered per folder path
    private Map<String, IntPair> scrollStates = new HashMap<>();

    // Accessors used by the listener classes
    public static String getCurrentPath(ActFolderChooser chooser) {
        return chooser.currentPath;
    }

    /**
     * Only changes the field; the caller must reload for the list to follow. The path is returned
     * unchanged.
     */
    public static String setCurrentPath(ActFolderChooser chooser, String path) {
        chooser.currentPath = path;
        return path;
    }

    /**
     * Reloads without scroll restore, so the list starts at the top.
     */
    public static void reloadDirectory(ActFolderChooser chooser) {
        chooser.loadDirectory(false);
    }

    public static void goToParent(ActFolderChooser chooser) {
        chooser.navigateToParent();
    }

    public static LinearLayoutManager getLayoutManager(ActFolderChooser chooser) {
        return chooser.layoutManager;
    }

    /**
     * Hands out the live map itself, so entries put through it are seen by loadDirectory.
     */
    public static Map getScrollStates(ActFolderChooser chooser) {
        return chooser.scrollStates;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_folderchooser);
        setTitle(R.string.str_dir_title);

        setupToolbar();

        rootLayout = findViewById(R.id.root);
        loadingView = findViewById(R.id.layoutLoading);
        createDirButton = findViewById(R.id.fabCreateDir);
        // Stays hidden until the first load finishes, when setLoading shows it.
        createDirButton.setVisibility(View.GONE);
        createDirButton.setOnClickListener(new CreateDirClickListener(this));
        emptyView = findViewById(R.id.tvDirEmpty);

        currentPathView = findViewById(R.id.tvCurPath);

        ImageView prevDirView = findViewById(R.id.imvPrevDir);
        prevDirView.setOnClickListener(new PrevDirClickListener(this));

        adapter = new FolderAdapter(this);
        adapter.itemClickListener = new FolderClickListener(this);

        layoutManager = new LinearLayoutManager(this);

        RecyclerView folderListView = findViewById(R.id.rvFolderList);
        folderListView.setLayoutManager(layoutManager);
        folderListView.setAdapter(adapter);

        currentPath = FileUtil.getScreenshotDir(false);

        // A stored path that no longer exists triggers a notice, while an unset path falls back
        // silently; both cases then start at the external storage root.
        if (TextUtils.isEmpty(currentPath) || !new File(currentPath).exists()) {
            if (!TextUtils.isEmpty(currentPath)) {
                String label = getString(R.string.str_err_screenshot_path_not_exist);
                Snackbar snackbar = Snackbar.make(rootLayout, label, Snackbar.LENGTH_INDEFINITE);
                snackbar.setActionTextColor(getResources().getColor(R.color.colorActive));
                snackbar.setAction(R.string.str_ok, new SnackbarActionListener(this, snackbar));
                snackbar.show();
            }

            currentPath = Environment.getExternalStorageDirectory().getPath();
        }

        loadDirectory(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The chooser closes whenever it comes to the foreground without write-storage permission.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Cancel returns no extra; only Done below reports a folder.
                setResult(RESULT_CANCELED);
                finish();
                AnalyticsLogger.logSelectContent(this, "ID_EVENT_APP", "ID_EVENT_APP", "ID_APP_SS_DIR_PICKER_CANCEL");
                break;

            case R.id.menuDone:
                // Done returns the folder currently shown, not one tapped in the list.
                setResult(RESULT_OK, new Intent().putExtra("INTENT_PICKED_DIR", currentPath));
                finish();
                AnalyticsLogger.logSelectContent(this, "ID_EVENT_APP", "ID_EVENT_APP", "ID_APP_SS_DIR_PICKER_SET");
                break;
        }

        // Every menu item is reported as handled, including unmatched ones.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key is always consumed and only moves up a level, so it never closes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateToParent();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void navigateToParent() {

        // isLoading is true only while loadDirectory runs; this check skips navigation during that
        // time.
        if (isLoading)
            return;

        File tmpDir = currentDir.getParentFile();

        // Browsing stops at the external storage root or at a folder with no parent. For example,
        // from the root's "DCIM/Screenshots" one step goes to "DCIM", a second to the root, and a
        // third does nothing.
        if (currentPath.equals(Environment.getExternalStorageDirectory().getPath()) || tmpDir == null) {
            return;
        }

        currentPath = tmpDir.getPath();
        loadDirectory(true);
    }

    private void loadDirectory(boolean resumable) {
        try {
            setLoading(true);

            currentDir = new File(currentPath);
            dirItems = new ArrayList<>();

            // listFiles gives null for an unreadable path or a non-folder; the list then stays
            // empty and the empty notice shows.
            File[] files = currentDir.listFiles();
            if (files != null) {
                for(File f : files) {
                    // Files and hidden folders are left out.
                    if (f.isDirectory() && !f.isHidden()) {
                        StringPair pair = new StringPair();
                        pair.name = f.getName();
                        pair.path = f.getPath();
                        dirItems.add(pair);
                    }
                }

                Collections.sort(dirItems, comparator);
            }

            currentPathView.setText(currentPath);

            adapter.setFolders(dirItems);
            adapter.notifyDataSetChanged();

            // Runs after dirItems is rebuilt, so the empty notice reflects the new count.
            setLoading(false);

            // Only upward moves restore scroll. For example, a saved (12, -40) with 30 items
            // scrolls to row 12 at offset -40. Row 0 is skipped because the list is already at the
            // top, and an out-of-range row is ignored. The entry is removed either way, so a later
            // visit starts at the top.
            if (resumable && scrollStates.containsKey(currentPath)) {
                IntPair intPair = scrollStates.get(currentPath);
                if (intPair.first > 0 && intPair.first < dirItems.size()) {
                    layoutManager.scrollToPositionWithOffset(intPair.first, intPair.second);
                }

                scrollStates.remove(currentPath);
            }

        } catch (Exception ex) {
            // Any failure still clears the loading state, so the spinner is hidden and the create
            // button shown.
            ex.printStackTrace();
            setLoading(false);
        }
    }

    private void setLoading(boolean loading) {
        isLoading = loading;

        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        createDirButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        // The empty notice shows only after loading and only when no folder was found.
        emptyView.setVisibility(loading ? View.GONE : (dirItems != null && dirItems.size() > 0) ? View.GONE : View.VISIBLE);
    }

}
