/*
 * Shows a category grid in which each cell takes its label from the category string array, its
 * icon from categoryIcons and its id from categoryIds, above a search box with clear and search
 * buttons. onCreate first inflates and looks up the views, then builds the adapter and attaches
 * the grid, item and layout click listeners. The listener objects are created from field
 * initializers with a reference to this activity, so they exist before onCreate runs. The back key
 * closes an open popup before it finishes the activity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.adapter.IconTextAdapter;
import com.fenreno.juhuisuan.util.PrefsStore;

public class JingJiaSortMoreActivity extends BaseActivity {

    private GridView gridView;

    LinearLayout identityLayout;

    EditText searchEdit;

    ImageView clearBtn;

    Button searchBtn;

    private PrefsStore preferences;

    private final String tag = JingJiaSortMoreActivity.class.getSimpleName();

    private IconTextAdapter adapter;

    /**
     * Parallel to categoryIcons: the value at index i is the id of the cell that shows icon i.
     * Both arrays hold 12 entries.
     */
    private int[] categoryIds = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111};

    private int[] categoryIcons = { R.drawable.ic_category_all, R.drawable.ic_category_dress_women, R.drawable.ic_category_dress_men,
            R.drawable.ic_category_bags, R.drawable.ic_category_ornament, R.drawable.ic_category_bra,
            R.drawable.ic_category_makeup, R.drawable.ic_category_edc, R.drawable.ic_category_home,
            R.drawable.ic_category_digit, R.drawable.ic_category_food, R.drawable.ic_category_baby};

    /**
     * Field initializers run before onCreate, so each listener is ready by the time initViews and
     * initData attach it.
     */
    View.OnClickListener layoutClickListener = new JingJiaSortMoreLoginListener(this);

    AdapterView.OnItemClickListener itemClickListener = new JingJiaSortMoreItemClickListener(this);

    View.OnClickListener searchClickListener = new JingJiaSortMoreClickListener(this);

    protected void onDestroy(){
    	super.onDestroy();
    }

    private void initViews() {
        setContentView(R.layout.jing_jia_sorts_more);
        gridView = (GridView) findViewById(R.id.panel_gridview_item);
        identityLayout = (LinearLayout) findViewById(R.id.identity_lyt);
        searchEdit = (EditText) findViewById(R.id.serach_edittext);
        clearBtn = (ImageView) findViewById(R.id.client_clear_btn);
        searchBtn = (Button) findViewById(R.id.search_btn);

        // The watcher takes the clear image, so typing in the field drives that one button.
        searchEdit.addTextChangedListener(new ClearButtonWatcher(clearBtn));
        searchEdit.setOnEditorActionListener(new JingJiaSortMoreEditorActionListener(this));

        // The clear and search buttons share one listener, which has to tell them apart by the
        // clicked view.
        clearBtn.setOnClickListener(searchClickListener);
        searchBtn.setOnClickListener(searchClickListener);

        searchEdit.requestFocus();
    }

    private void initData() {
        preferences = PrefsStore.getInstance(this);
        // The adapter gets three parallel arrays: labels from R.array.category, icons and ids. A
        // cell index is used in all three, so the string array needs at least as many entries as
        // the 12 icons.
        adapter = new IconTextAdapter(context, getResources().getStringArray(R.array.category), categoryIcons, categoryIds);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        identityLayout.setOnClickListener(layoutClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses gridView and identityLayout, so the views must be looked up first.
        initViews();
        initData();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open popup and leaves the activity showing. Only a back press
            // with no popup open finishes it.
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            } else {
                finish();
            }
        }
        // Every key, back included, is reported as not handled.
        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.g.a(context);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.g.b(context);
    }
    
}
