/*
 * Builds a three-level tree of provinces, cities and districts from the bundled area.json asset
 * and shows it in a ListView through a TreeAdapter. loadAreaData fills provinceList, cityList and
 * districtList with ProductInfo records. At the same time it fills the TreeNode lists the adapter
 * receives: provinceNodes holds only top-level nodes, while allTreeNodes holds every level.
 * initViews must run before initData, because initData sets the title and the adapter on views
 * found there. Item clicks go to a CityItemClickListener that is given both the activity and the
 * adapter.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.ProductInfo;
import com.fenreno.juhuisuan.ui.adapter.TreeAdapter;
import com.fenreno.juhuisuan.util.FileUtil;
import com.fenreno.juhuisuan.util.JsonUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.widget.TreeNode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *地区列表 
 */
public class CitySelectActivity extends BaseActivity {
	public static final String logTag = CitySelectActivity.class.getSimpleName();
	List<ProductInfo> provinceList = new ArrayList<ProductInfo>();
	List<ProductInfo> cityList = new ArrayList<ProductInfo>();
	private List districtList = new ArrayList();
	private TextView titleView;
	private ListView treeListView;
	private ArrayList provinceNodes = new ArrayList();
	/**
	 * Filled in the order provinces, districts, cities, so districts come before their cities.
	 * Each node records its parent's code, and provinces use "-1".
	 */
	private ArrayList allTreeNodes = new ArrayList();
	ImageButton backButton;
	View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.back_img_btn) {
				finish();
			}
			
		}
	};
	private void initData() {
		titleView.setText(getResources().getString(R.string.native_place_select));
		loadAreaData();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TreeAdapter adapter = new TreeAdapter(provinceNodes, allTreeNodes,
				inflater);
		CityItemClickListener itemListener = new CityItemClickListener(this, adapter);
		treeListView.setAdapter(adapter);
		treeListView.setOnItemClickListener(itemListener);

	}

	private void initViews() {
		setContentView(R.layout.city_select);
		treeListView = (ListView) findViewById(R.id.tree_list);
		titleView = (TextView) findViewById(R.id.title_tv);
		backButton = (ImageButton) findViewById(R.id.back_img_btn);
		backButton.setOnClickListener(backClickListener);
	}

	/**
	 * Any JSONException stops parsing where it occurs and is only printed, so the lists keep
	 * whatever entries were added before it.
	 */
	private void loadAreaData() {
		String areaJsonStr = FileUtil.readAssetText(context,
				"area.json");
		try {
			JSONObject areaJsonObject = new JSONObject(areaJsonStr);
			JSONArray provinceArray = areaJsonObject.getJSONArray("Provinces");
			JSONArray cityArray = areaJsonObject.getJSONArray("Citys");
			JSONArray districtArray = areaJsonObject.getJSONArray("Districts");
			JSONObject provinceObject;
			String provinceCode;
			String provinceName;
			
			for (int i = 0; i < provinceArray.length(); ++i) {
				TreeNode provinceNode;
				provinceObject = (JSONObject) provinceArray.get(i);
				provinceCode= JsonUtil
						.optStringValue(provinceObject, "ProID",
								"");
				provinceName = JsonUtil
						.optStringValue(provinceObject, "name",
								"");
				// A province missing either its name or its ProID is skipped entirely and appears
				// in neither list.
				if (TextUtil.isNotEmpty(provinceName)
						&& TextUtil.isNotEmpty(provinceCode)) {
					ProductInfo productInfo = new ProductInfo();
					productInfo.setCode(provinceCode);
					productInfo.setName(provinceName);
					productInfo.setLevel(0);
					provinceList.add(productInfo);
					provinceNode = new TreeNode(provinceName,0,provinceCode,"-1",true, false);
					provinceNodes.add(provinceNode);
					allTreeNodes.add(provinceNode);

				}
			}
			String cityName = "";
			String cityProvinceCode = "";
			String cityCode = "";
			JSONObject districtObject;
			// Districts are parsed before cities because the city loop below scans districtList to
			// set each city's flag.
			for (int i = 0; i < districtArray.length(); ++i) {
				districtObject = (JSONObject) districtArray
						.get(i);
				String districtCode = JsonUtil.optStringValue(
						districtObject, "Id", "");
				String districtName = JsonUtil.optStringValue(
						districtObject, "DisName", "");
				String prevCityCode = JsonUtil.optStringValue(
						districtObject, "CityID", "");
				// The name is trimmed only for this test: a name made of spaces is skipped, while
				// a kept name is stored untrimmed. The CityID may be empty and is stored as is.
				if (!TextUtil.isNotEmpty(districtName.trim())
						|| !TextUtil.isNotEmpty(districtCode)) {
					continue;
				}
				ProductInfo productInfo = new ProductInfo();
				productInfo.setCode(districtCode);
				productInfo.setName(districtName);
				productInfo.setLevel(2);
				productInfo.setCityCode(prevCityCode);
				districtList.add(productInfo);
				TreeNode districtNode = new TreeNode(districtName, 2, districtCode,
						prevCityCode, false, false);
				allTreeNodes.add(districtNode);
			}
			JSONObject cityObject;
			for (int i = 0; i < cityArray.length(); ++i) {
				cityObject = (JSONObject) cityArray.get(i);
				cityProvinceCode = JsonUtil.optStringValue(cityObject,
						"ProID", "");
				cityName= JsonUtil.optStringValue(cityObject,
						"name", "");
				cityCode = JsonUtil.optStringValue(cityObject,
						"CityID", "");
				boolean disabled = false;
				// A city needs a name and a CityID but not a ProID; an empty ProID becomes the
				// node's parent code.
				if (TextUtil.isNotEmpty(cityName)
						&& TextUtil.isNotEmpty(cityCode)) {
					ProductInfo productInfo = new ProductInfo();
					productInfo.setCode(cityCode);
					productInfo.setName(cityName);
					productInfo.setLevel(1);
					productInfo.setProvinceCode(cityProvinceCode);
					// Linear search: the flag becomes true as soon as one district has this
					// CityID. For example, city "101" with a district whose CityID is "101" gets
					// true, while a city with no districts keeps false. The cost is cities times
					// districts.
					for (int j = 0; j < districtList.size(); ++j) {
						ProductInfo districtInfo = (ProductInfo) districtList
								.get(j);
						if (cityCode.equals(districtInfo
								.getCityCode())) {
							disabled = true;
							break;
						}
					}
					cityList.add(productInfo);
					// A city node's fourth argument is its ProID, where provinces pass "-1", and
					// its fifth is the district flag computed above.
					TreeNode cityNode = new TreeNode(cityName, 1,
							cityCode, cityProvinceCode,
							disabled, false);
					allTreeNodes.add(cityNode);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes a popupWindow that is showing, and finishes the activity only when
			// none is shown.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				finish();
			}
		}
		return false;
	}

		@Override
	protected void onPause() {
		dismissProgressDialog();
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
	}
}
