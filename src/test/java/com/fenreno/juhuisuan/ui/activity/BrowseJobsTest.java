/*
 * Walks the browse screens against the backend's goods: a category's goods grid with subcategory
 * chips, sort and price filters and paging; the category grid with its search box; keyword search
 * with paging and an empty result; and the banner's goods list. The static helpers read one text
 * view from every adapter row or every child of a layout, parse prices, and scroll a container to
 * its end and touch it so the next page loads. The assertions rest on counts after each step, such
 * as a first page of 20.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** J7 category browse, J8 category grid and search entry, J9 search, J10 banner goods list. */
public class BrowseJobsTest extends BackendTest {

	/** The text of view id in each row (below the header) or chip the list shows. */
	static List<String> column(View list, int id) {
		List<String> texts = new ArrayList<String>();
		// Adapter rows are read through getView, so rows that are off screen count too, and
		// ListView header rows are skipped by starting at getHeaderViewsCount.
		if (list instanceof AbsListView) {
			Adapter adapter = ((AbsListView) list).getAdapter();
			for (int i = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0; i < adapter.getCount(); i++)
				texts.add(text(adapter.getView(i, null, (ViewGroup) list), id));
		} else {
			// Any other ViewGroup, such as the chip row, is read child by child.
			for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++)
				texts.add(text(((ViewGroup) list).getChildAt(i), id));
		}
		return texts;
	}

	static List<Double> prices(View list) {
		List<Double> prices = new ArrayList<Double>();
		for (String price : column(list, R.id.tv_price_now))
			prices.add(Double.valueOf(price.substring(1)));
		return prices;
	}

	static void scrollToBottom(View scroll) {
		// The large offset reaches the end of the content, and the touch after it lets the screen
		// notice that and load the next page.
		scroll.scrollTo(0, 100000);
		touch(scroll, 5, 5, 5, 5);
	}

	@Test
	public void categoryBrowseWithChipsDropdownSortsAndPaging() {
		JingJiaOrderActivity order = start(JingJiaOrderActivity.class, intent(JingJiaOrderActivity.class).putExtra("category_index", 101));
		View grid = order.findViewById(R.id.jing_jia_order_gv), chips = order.findViewById(R.id.category_child_content_lyt);
		assertEquals("女装", text(order, R.id.title_tv));
		assertEquals("[全部, 连衣裙, T恤, 半身裙]", column(chips, R.id.sort_name_tv).toString());
		assertEquals(20, column(grid, R.id.tv_title).size());
		// a sort picked and closed with back, not confirmed, leaves the next page in the applied order
		click(order.findViewById(R.id.func_img_btn));
		click(order.findViewById(R.id.order_price_tv));
		order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		scrollToBottom(order.findViewById(R.id.jing_jia_order_sv));
		// 27 distinct titles means 20 from the first page plus 7 from the second; a set counts
		// them, so a second page fetched in a different order would repeat rows and give fewer.
		assertEquals(27, new HashSet<String>(column(grid, R.id.tv_title)).size());

		// Child 2 is the third chip, and picking it narrows the grid to the 9 goods whose titles
		// contain that subcategory.
		click(((ViewGroup) chips).getChildAt(2).findViewById(R.id.sort_name_tv));
		List<String> titles = column(grid, R.id.tv_title);
		assertEquals(9, titles.size());
		for (String title : titles)
			assertTrue(title, title.contains("T恤"));

		click(order.findViewById(R.id.func_img_btn));
		click(order.findViewById(R.id.order_price_tv));
		// Confirming the price sort reorders the 9 filtered goods, and each price must be no lower
		// than the one before it.
		click(order.findViewById(R.id.ok_btn));
		List<Double> prices = prices(grid);
		assertEquals(9, prices.size());
		for (int i = 1; i < prices.size(); i++)
			assertTrue(prices.toString(), prices.get(i - 1) <= prices.get(i));

		click(order.findViewById(R.id.func_img_btn));
		click(order.findViewById(R.id.order_price_during_twenty_tv));
		click(order.findViewById(R.id.ok_btn));
		prices = prices(grid);
		// The band's results are sorted here first, so only the set of prices is compared, not
		// their order.
		java.util.Collections.sort(prices);
		assertEquals("[25.9, 38.4, 48.9]", prices.toString());

		click(order.findViewById(R.id.title_tv));
		ListView tops = order.findViewById(R.id.sort_select_lv);
		assertEquals(View.VISIBLE, tops.getVisibility());
		// A null view at position 2 picks the third top category, and idle lets the reload finish.
		tops.performItemClick(null, 2, 2);
		idle();
		assertEquals(View.GONE, tops.getVisibility());
		assertEquals("男装", text(order, R.id.title_tv));
		assertEquals("[全部, 衬衫, 夹克, 休闲裤]", column(chips, R.id.sort_name_tv).toString());
		// The new category keeps the applied price band: every price lies in [20, 50) and there
		// are 9 of them.
		for (double price : prices(grid))
			assertTrue(price >= 20 && price < 50);
		assertEquals(9, prices(grid).size());
	}

	@Test
	public void categoryGridAndSearchEntry() {
		JingJiaSortMoreActivity more = start(JingJiaSortMoreActivity.class, intent(JingJiaSortMoreActivity.class));
		AbsListView grid = more.findViewById(R.id.panel_gridview_item);
		assertEquals(12, column(grid, R.id.task_item_name).size());
		// Position 3 is built directly so its label can be checked before clicking, and it opens
		// category_index 103.
		View bags = grid.getAdapter().getView(3, null, grid);
		assertEquals("鞋包", text(bags, R.id.task_item_name));
		grid.performItemClick(bags, 3, 3);
		assertEquals(103, opened(more, JingJiaOrderActivity.class).getIntExtra("category_index", 0));

		EditText words = more.findViewById(R.id.serach_edittext);
		words.setText("A款");
		// The clear button shows as soon as there is text and hides again once the box is cleared.
		assertEquals(View.VISIBLE, more.findViewById(R.id.client_clear_btn).getVisibility());
		click(more.findViewById(R.id.search_btn));
		assertEquals("A款", opened(more, JingJiaQueryActivity.class).getStringExtra("key_words"));
		click(more.findViewById(R.id.client_clear_btn));
		assertEquals("", words.getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.client_clear_btn).getVisibility());

		click(more.findViewById(R.id.identity_lyt));
		opened(more, LoginActivity.class);
	}

	@Test
	public void searchPagesResultsAndShowsNoneForAnUnknownWord() {
		JingJiaQueryActivity query = start(JingJiaQueryActivity.class, intent(JingJiaQueryActivity.class).putExtra("key_words", "A款"));
		View list = query.findViewById(R.id.jing_jia_query_lv);
		assertEquals(20, column(list, R.id.tv_title).size());
		// Scrolling to the end loads a second page, 33 results in all, 20 then 13, each ending in
		// the keyword.
		scrollToBottom(query.findViewById(R.id.jing_jia_query_sv));
		List<String> titles = column(list, R.id.tv_title);
		assertEquals(33, titles.size());
		for (String title : titles)
			assertTrue(title, title.endsWith("A款"));

		EditText words = query.findViewById(R.id.serach_edittext);
		words.setText("没有这种货");
		click(query.findViewById(R.id.search_btn));
		// An unmatched word empties the list and shows img_no_data.
		assertEquals(0, column(list, R.id.tv_title).size());
		assertEquals(View.VISIBLE, query.findViewById(R.id.img_no_data).getVisibility());

		// An empty word searches everything again, giving a full first page and hiding the no-data
		// image.
		words.setText("");
		click(query.findViewById(R.id.search_btn));
		assertEquals(20, column(list, R.id.tv_title).size());
		assertEquals(View.GONE, query.findViewById(R.id.img_no_data).getVisibility());
	}

	@Test
	public void bannerGoodsListWithHeaderAndPaging() throws Exception {
		JingJiaActivity home = HomeJobsTest.home();
		// Touching the first pager child opens the banner's list, which is started from the intent
		// that touch fired.
		touch(((ViewGroup) home.findViewById(R.id.vp)).getChildAt(0), 5, 5, 5, 5);
		PagerToListActivity banner = start(PagerToListActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals("夏日裙装专场", text(banner, R.id.title_tv));
		ListView list = banner.findViewById(R.id.good_lv);
		// One header row plus 20 goods gives a count of 21.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(21, list.getCount());
		// Selecting the last row and dragging upward scrolls past the end, which loads the next
		// page, 33 goods in all.
		list.setSelection(20);
		idle();
		touch(list, 50, 300, 50, 250, 50, 200, 50, 150);
		List<String> titles = column(list, R.id.tv_title);
		assertEquals(33, titles.size());
		for (String title : titles)
			assertTrue(title, title.contains("裙"));
		// a favourite added on the good's page flips its flag and keeps its row
		list.performItemClick(null, 3, 0);
		// Position 3 includes the header, so it is goods index 2; an OK result from the good's
		// page marks that item as a favourite.
		shadowOf(banner).receiveResult(shadowOf(banner).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		// 34 is 33 goods plus the header, so the list kept every row and only the flag changed.
		assertEquals(34, list.getCount());
		assertEquals(1, banner.goodsList.get(2).getIsFavorite());
		// func_img_btn reloads the list from its first page: 20 goods plus the header.
		click(banner.findViewById(R.id.func_img_btn));
		assertEquals(21, list.getCount());
	}
}
