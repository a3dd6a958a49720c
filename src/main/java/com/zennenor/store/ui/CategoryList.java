/*
 * Shows two linked lists of categories: picking a group in one list swaps that group's children
 * into the other, and each group remembers which child was last picked. init must run after this
 * view's layout is inflated, since it looks up list_group and list_child by id. It must also run
 * before getSelect, which reads the lists and maps init stores. Both adapters share one item
 * layout and one ViewHolder, and each highlights the row whose index equals its own
 * mCurSelectPosition. Selection state lives in positionOut, mChildsSelectPosition and the two
 * adapters' indices, and the click handlers keep these in step.
 */
package com.zennenor.store.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.bean.BaseCategory;
import com.zennenor.store.http.ZenneNorApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryList extends LinearLayout {

	private Context context;

	private ListView groupListView;
	private ListView childListView;
	private ChildAdapter adapter;
	private List<BaseCategory> mGroups;
	/**
	 * Child lists keyed by group index. Every index from 0 to groups.size()-1 needs an entry,
	 * because getChilds returns whatever get yields and the child adapter calls size() on it.
	 */
	private Map<Integer, List<BaseCategory>> mChilds;
	private Listener listener;
	/**
	 * Index of the group whose children are showing. It starts at 0 to match the list init
	 * installs, so a child click before any group click is recorded under group 0.
	 */
	private int positionOut;
	/**
	 * Last picked child per group index, all set to 0 by init. Revisiting a group restores its
	 * highlight: pick child 3 in group 1, switch to group 0, go back to 1, and row 3 is lit again.
	 */
	private Map<Integer,Integer> mChildsSelectPosition;

	
	public CategoryList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private List<BaseCategory>  getChilds(int position){
		return mChilds.get(position);
	}
	   
	/**
	 * INVISIBLE rather than GONE keeps the tag's space, so the row text does not shift when the
	 * highlight moves.
	 */
	private void upDateItemUi(ImageView imgView,boolean isCheck) {
		
		if(isCheck){
			imgView.setVisibility(View.VISIBLE);
		}else{
			imgView.setVisibility(View.INVISIBLE);
		}
	}

	/** Puts the selected child of the first group into the request; the keyword group sends the name instead of the sid. */
	public void getSelect(RequestParams params) {
		 
		// Only index 0 is visited, so later groups never reach params. A group with an empty child
		// list makes the inner get throw, since its remembered index starts at 0. Example: group
		// sid c1 with child 2 picked puts c1 mapped to that child's Sid; a group whose sid is q or
		// Q puts the child's Name instead.
		for(int i=0;i<1;i++){
			BaseCategory outG = mGroups.get(i);
			if(ZenneNorApi.Value_Q.equalsIgnoreCase(outG.Sid)){
				params.put(outG.Sid, mChilds.get(i).get(mChildsSelectPosition.get(i)).Name);
			}else{
				params.put(outG.Sid, mChilds.get(i).get(mChildsSelectPosition.get(i)).Sid);
			}
		}
		
	}
	
	public void init(Listener l, List<BaseCategory> groups,Map<Integer, List<BaseCategory>> map) {
		
		listener = l;
		mGroups = groups;
		mChilds = map;
		
		// A fresh map is built on each call, so calling init again resets every group to its first
		// child.
		mChildsSelectPosition = new HashMap<Integer, Integer>();
		for(int i=0;i<groups.size();i++){
			mChildsSelectPosition.put(i, 0);
		}
		
		
		groupListView = (ListView) findViewById(R.id.list_group);
		groupListView.setCacheColorHint(Color.TRANSPARENT);
		groupListView.setAdapter(new GroupAdapter());
		childListView = (ListView) findViewById(R.id.list_child);
		
		adapter = new ChildAdapter();
		childListView.setAdapter(adapter);

		// Group 0's children are shown at start; both adapters also begin with selection 0,
		// consistent with the map just filled.
		adapter.setCategoryList(getChilds(0));
		adapter.notifyDataSetChanged();
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {

				positionOut = position;

				List<BaseCategory> list = getChilds(position);

				// The list is swapped and the remembered index set before a single notify, so the
				// redraw uses both together.
				adapter.setCategoryList(list);
				adapter.setmCurSelectPosition(mChildsSelectPosition.get(positionOut));
				adapter.notifyDataSetChanged();

				// a.getAdapter() is the GroupAdapter installed above, so this cast holds as long
				// as that adapter stays on the list.
				GroupAdapter temp = (GroupAdapter) a.getAdapter();
				temp.setmCurSelectPosition(position);
				temp.notifyDataSetChanged();
			}
		});
		
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				
				// Recorded under the group in view, which is what lets a later group click restore
				// it.
				mChildsSelectPosition.put(positionOut, position);
				adapter.setmCurSelectPosition(position);
				adapter.notifyDataSetChanged();

			}
		});
		adapter.notifyDataSetChanged();
	}

	public interface Listener {
		
		void onScroll(BaseCategory outG);

		void onSelected(BaseCategory outG, BaseCategory inG);
	}

	class ChildAdapter extends BaseAdapter {

		private List<BaseCategory> categoryList = new ArrayList<BaseCategory>();

		private int mCurSelectPosition = 0;

		public List<BaseCategory> getCategoryList() {
			return categoryList;
		}

		/**
		 * Keeps the caller's list itself rather than a copy; later changes to that list show after
		 * the next notifyDataSetChanged.
		 */
		public void setCategoryList(List<BaseCategory> list) {
			categoryList = list;
		}

		@Override
		public int getCount() {
			return categoryList.size();
		}

		public int getmCurSelectPosition() {
			return mCurSelectPosition;
		}

		public void setmCurSelectPosition(int mCurSelectPosition) {
			this.mCurSelectPosition = mCurSelectPosition;
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView =  inflater.inflate(R.layout.item_categary, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.title);
				holder.imgView = (ImageView) convertView.findViewById(R.id.img_tag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			BaseCategory inGroup = categoryList.get(position);
			holder.textView.setText(inGroup.Name);
			
			// Both branches set background and tag because rows are recycled: a reused row that
			// was highlighted would otherwise keep its colour at a new position.
			if (position==mCurSelectPosition) { 
				convertView.setBackgroundColor(getResources().getColor(R.color.item_categry));
				upDateItemUi(holder.imgView,true);
				
			} else { 
				convertView.setBackgroundColor(getResources().getColor(android.R.color.white));
				upDateItemUi(holder.imgView,false);
			}

			return convertView;
		}
	}

	class GroupAdapter extends BaseAdapter {

		private int mCurSelectPosition = 0;

		public int getmCurSelectPosition() {
			return mCurSelectPosition;
		}

		public void setmCurSelectPosition(int mCurSelectPosition) {
			this.mCurSelectPosition = mCurSelectPosition;
		}

		@Override
		public int getCount() {
			return mGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView =  inflater.inflate(R.layout.item_categary, null);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.title);
				holder.imgView = (ImageView) convertView.findViewById(R.id.img_tag);
				convertView.setTag(holder);
			} else { 
				holder = (ViewHolder) convertView.getTag();
			}
		
			BaseCategory outGroup = mGroups.get(position);
			holder.textView.setText(outGroup.Name);
			if (position==mCurSelectPosition) { 
				convertView.setBackgroundColor(getResources().getColor(R.color.item_categry));
				upDateItemUi(holder.imgView,true);
			} else { 
				convertView.setBackgroundColor(getResources().getColor(android.R.color.white));
				upDateItemUi(holder.imgView,false);
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's two child views in its tag, so getView looks them up once per inflated row.
	 */
	private class ViewHolder {
		public TextView textView;
		public ImageView imgView;
	}
}
