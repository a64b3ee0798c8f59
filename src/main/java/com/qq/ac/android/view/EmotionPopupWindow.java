/*
 * Implements a keyboard-height popup that lets the user insert either image emoticons or colored
 * text snippets into an editor supplied through EmotionEditInterface. One ViewPager and one circle
 * indicator are shared by two modes: initFace fills it with grid pages for six emoticon
 * categories, and initText fills it with scrollable table pages for six text categories. Pages are
 * built only once per mode and kept in gvs or tls. The start page of each category is recorded in
 * faceIndexN or textIndexN. Tab clicks use those indices to jump the pager, and indicator
 * callbacks map the current page back to a category so the matching tab stays highlighted.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.EmotionGvAdapter;
import com.qq.ac.android.library.util.EmotionUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EmotionPopupWindow extends PopupWindow {

	private Context parentContext;
	private EmotionEditInterface emotionEdit;
	public EmotionCircleIndicator indicator;
	private EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter();
	private ColorTextPagerAdapter colorTextPagerAdapter = new ColorTextPagerAdapter();
	public ViewPager pager;
	public ColorTextTab qqface1;
	public ColorTextTab qqface2;
	public ColorTextTab qqface3;
	public ColorTextTab qqface4;
	public ColorTextTab qqface5;
	public ColorTextTab qqface6;
	private View contentView;
	/**
	 * Chooses which set of tab handlers and which index table apply on a tab click. It is changed
	 * only by changeEmotions and changeColorText, not by initFace or initText.
	 */
	public boolean isColorText = false;
	/**
	 * Guard so the emoticon grids are built and appended to gvs only once; building them again
	 * would duplicate pages and shift every faceIndex.
	 */
	public boolean initFace = false;
	public boolean initText = false;
	/**
	 * Category currently highlighted in each mode, from 0 to 5. Both start at 0, so a click on the
	 * first tab before any other selection does nothing.
	 */
	public int type_face,type_color;
	/**
	 * First pager page of each emoticon category, filled in order by initEmoticons; faceIndex2 is
	 * the page count after category 0, faceIndex3 after category 1, and so on.
	 */
	public int faceIndex1,faceIndex2,faceIndex3,faceIndex4,faceIndex5,faceIndex6;
	/**
	 * First pager page of each text category, filled by initColorText in the same way as the
	 * faceIndex values.
	 */
	public int textIndex1,textIndex2,textIndex3,textIndex4,textIndex5,textIndex6;
	ArrayList<GridView> gvs = new ArrayList<GridView>();// 九宫格
	/**
	 * Every colored-text page, in category order, kept alive for reuse by ColorTextPagerAdapter.
	 */
	ArrayList<ScrollView> tls = new ArrayList<ScrollView>();

	/**
	 * Inflates the popup layout, sizes it to full width and the editor's reported keyboard height,
	 * looks up the pager, indicator and six tabs, and wires the tab and delete clicks. No pages
	 * are built here; initFace or initText must run before the pager shows anything.
	 */
	public EmotionPopupWindow(final Context context,EmotionEditInterface editInterface) {
		super(context);

		// 缓存
		parentContext = context;
		emotionEdit = editInterface;

		contentView = LayoutInflater.from(context).inflate(
				R.layout.emoticons_popup, null);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(editInterface.getKeyBoardKeyHeight());
		// A non-focusable popup does not take input focus, so the editor can keep focus while the
		// popup is open.
		this.setFocusable(false);
		this.setOutsideTouchable(false);
		// A transparent ColorDrawable gives the popup a background without visibly painting one.
		this.setBackgroundDrawable(new ColorDrawable(0));

		pager = (ViewPager) contentView.findViewById(R.id.emoticons_pager);

		indicator = (EmotionCircleIndicator) contentView.findViewById(R.id.emoticons_indicator);

		qqface1 = (ColorTextTab)contentView.findViewById(R.id.qqface1);
		// Every tab handler follows one pattern: in the active mode, if this tab's category
		// differs from the selected one, record it, jump the pager to that category's first page
		// and repaint the highlights. A click on the tab that is already selected does nothing, so
		// it does not move back to that category's first page.
		qqface1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
		        	if(!(type_face==0)){
		        		type_face = 0;       		
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);       	
		        	}                	
		        }else{
		        	if(!(type_color==0)){
		        		type_color = 0;        		
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);       		
		        	}
		        }
			}
		});
		qqface2 = (ColorTextTab)contentView.findViewById(R.id.qqface2);
		qqface2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
		        	if(!(type_face==1)){
		        		type_face = 1;      		
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);        		
		        	}                	
		        }else{
		        	if(!(type_color==1)){
		        		type_color = 1;      		
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);      		
		        	}
		        }
			}
		});
		qqface3 = (ColorTextTab)contentView.findViewById(R.id.qqface3);
		qqface3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
		        	if(!(type_face==2)){
		        		type_face = 2;
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);        		
		        	}                	
		        }else{
		        	if(!(type_color==2)){
		        		type_color = 2;
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);
		        	}
		        }
			}
		});
		qqface4 = (ColorTextTab)contentView.findViewById(R.id.qqface4);
		qqface4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
					if(!(type_face==3)){
		        		type_face = 3;        		
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);        		
		        	}                	
		        }else{
		        	if(!(type_color==3)){
		        		type_color = 3;       		
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);        		
		        	}
		        }
			}
		});
		qqface5 = (ColorTextTab)contentView.findViewById(R.id.qqface5);
		qqface5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
		        	if(!(type_face==4)){
		        		type_face = 4;        		
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);        		
		        	}                				        	
		        }else{
		        	if(!(type_color==4)){
		        		type_color = 4;
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);
		        	}
		        }
			}
		});
		qqface6 = (ColorTextTab)contentView.findViewById(R.id.qqface6);
		qqface6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isColorText){
		        	if(!(type_face==5)){
		        		type_face = 5;       		
		        		changeEmotions(type_face);
		        		changeEmotionIcon(type_face);       		
		        	}                	       	
		        }else{
		        	if(!(type_color==5)){
		        		type_color = 5;
		        		changeColorText(type_color);
		        		changeColorTextIcon(type_color);		        		
		        	}		        	
		        }
			}
		});

		// 给删除键设置事件
		ImageView et_del = (ImageView) contentView.findViewById(R.id.qqface_del);
		// The delete key works only while the editor is focused and sends a single ACTION_DOWN DEL
		// event, so the editor removes text the same way a hardware backspace would.
		et_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 有焦点才处理
				if (emotionEdit.getEdit().isFocused()) {
					emotionEdit.getEdit().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));//模拟删除键
				}
			}
		});
	}
	
	/**
	 * Switches the shared tabs to icon mode and attaches the emoticon pages. The adapter's list
	 * must be set before setAdapter, because getCount reads that list. Selection is reset to page
	 * 0.
	 */
	public void initFace(){

		qqface1.imageView.setVisibility(View.VISIBLE);
		qqface1.textView.setVisibility(View.GONE);
		qqface1.imageView.setImageResource(R.drawable.qen_icon);
		qqface2.imageView.setVisibility(View.VISIBLE);
		qqface2.textView.setVisibility(View.GONE);
		qqface2.imageView.setImageResource(R.drawable.blacker_icon);
		qqface3.imageView.setVisibility(View.VISIBLE);
		qqface3.textView.setVisibility(View.GONE);
		qqface3.imageView.setImageResource(R.drawable.face_icon);
		qqface4.imageView.setVisibility(View.VISIBLE);
		qqface4.textView.setVisibility(View.GONE);
		qqface4.imageView.setImageResource(R.drawable.fatgirl_icon);
		qqface5.imageView.setVisibility(View.VISIBLE);
		qqface5.textView.setVisibility(View.GONE);
		qqface5.imageView.setImageResource(R.drawable.spirit_icon);
		qqface6.imageView.setVisibility(View.VISIBLE);
		qqface6.textView.setVisibility(View.GONE);
		qqface6.imageView.setImageResource(R.drawable.qniang_icon);
		
		if(!initFace){
			
			// The calls must stay in type order 0 to 5 on an empty gvs, because each one records
			// the next category's start as the current size of gvs. The last argument is the
			// number of items per page, not the number of columns.
			initEmoticons(0,EmotionUtil.logoMap,8);
			initEmoticons(1,EmotionUtil.blackMap,8);
			initEmoticons(2,EmotionUtil.qqFaceMap,20);
			initEmoticons(3,EmotionUtil.fatgirlMap,8);
			initEmoticons(4,EmotionUtil.spiritMap,8);
			initEmoticons(5,EmotionUtil.qniangMap,8);
			
			initFace = true; 
		}

		emotionPagerAdapter.setList(gvs);
		pager.setAdapter(emotionPagerAdapter);// 设置适配器
		indicator.setVisibility(View.VISIBLE);
		// The indicator receives the total page count and the starting page of categories 1 to 5,
		// presumably so it can group its dots by category.
		indicator.setViewPager(pager, gvs.size(),faceIndex2,faceIndex3,faceIndex4,faceIndex5,faceIndex6);
		indicator.setOnPageChangeListener(emotionPagerAdapter);
		indicator.setSelectedPos(0);
		
		// Passes 1 here and 2 in initText, telling the editor which mode is now showing.
		emotionEdit.checkKeyboardHeight(1);
	}
	
	/**
	 * Switches the shared tabs to text labels, makes the last two tabs visible, and attaches the
	 * colored-text pages. The flow mirrors initFace, and it does not change isColorText.
	 */
	public void initText(){
		
		qqface5.setVisibility(View.VISIBLE);
		qqface6.setVisibility(View.VISIBLE);
		qqface1.textView.setVisibility(View.VISIBLE);
		qqface1.imageView.setVisibility(View.GONE);
		qqface1.textView.setText("基础颜");
		qqface2.textView.setVisibility(View.VISIBLE);
		qqface2.imageView.setVisibility(View.GONE);
		qqface2.textView.setText("特技颜");
		qqface3.textView.setVisibility(View.VISIBLE);
		qqface3.imageView.setVisibility(View.GONE);
		qqface3.textView.setText("猫爪");
		qqface4.textView.setVisibility(View.VISIBLE);
		qqface4.imageView.setVisibility(View.GONE);
		qqface4.textView.setText("小哥");
		qqface5.textView.setVisibility(View.VISIBLE);
		qqface5.imageView.setVisibility(View.GONE);
		qqface5.textView.setText("卧倒");
		qqface6.textView.setVisibility(View.VISIBLE);
		qqface6.imageView.setVisibility(View.GONE);
		qqface6.textView.setText("灌水");
		
		// Built only once, because initColorText appends to tls and sets the textIndex values from
		// its size.
		if(!initText){
			
			initColorText(0,EmotionUtil.normalColorTextMap);
			initColorText(1,EmotionUtil.specialColorTextMap);
			initColorText(2,EmotionUtil.catColorTextMap);
			initColorText(3,EmotionUtil.buddyColorTextMap);
			initColorText(4,EmotionUtil.wodaoColorTextMap);
			initColorText(5,EmotionUtil.waterColorTextMap);
			
			initText = true;
		}

		colorTextPagerAdapter.setList(tls);
		pager.setAdapter(colorTextPagerAdapter);// 设置适配器
		indicator.setVisibility(View.VISIBLE);
		indicator.setViewPager(pager, tls.size(),textIndex2,textIndex3,textIndex4,textIndex5,textIndex6);
		indicator.setOnPageChangeListener(colorTextPagerAdapter);
		indicator.setSelectedPos(0);
		
		emotionEdit.checkKeyboardHeight(2);
	}
	
	/**
	 * Puts the popup into text mode and jumps without animation to the first page of the chosen
	 * category. A type outside 0 to 5 still sets the mode but does not move the pager.
	 */
	public void changeColorText(int type){
		
		isColorText = true;
		
		switch (type){ 
			case 0:
				pager.setCurrentItem(textIndex1,false);
				break;
			case 1:
				pager.setCurrentItem(textIndex2,false);
				break;
			case 2:
				pager.setCurrentItem(textIndex3,false);
				break;
			case 3:
				pager.setCurrentItem(textIndex4,false);
				break;
			case 4:
				pager.setCurrentItem(textIndex5,false);
				break;
			case 5:
				pager.setCurrentItem(textIndex6,false);
				break;
			default:
		}    
	}
	
	/**
	 * Highlights exactly one tab with the theme's pressed background and clears the other five.
	 * Any other type leaves every tab unchanged.
	 */
	public void changeColorTextIcon(int type){
		
		switch (type){ 
			case 0:
				qqface1.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 1:
				qqface2.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 2:
				qqface3.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 3:
				qqface4.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 4:
				qqface5.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 5:
				qqface6.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				break;
			default:
		}    
	}
	
	/**
	 * Same highlighting as changeColorTextIcon, applied in emoticon mode.
	 */
	public void changeEmotionIcon(int type){
		
		switch (type){ 
			case 0:
				qqface1.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 1:
				qqface2.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 2:
				qqface3.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 3:
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 4:
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				qqface6.container.setBackgroundResource(R.color.full_transparent);
				break;
			case 5:
				qqface3.container.setBackgroundResource(R.color.full_transparent);
				qqface2.container.setBackgroundResource(R.color.full_transparent);
				qqface1.container.setBackgroundResource(R.color.full_transparent);
				qqface4.container.setBackgroundResource(R.color.full_transparent);
				qqface5.container.setBackgroundResource(R.color.full_transparent);
				qqface6.container.setBackgroundResource(ThemeColorUtil.getBackgroundColorPress());
				break;
			default:
		}    
	}
	
	/**
	 * Puts the popup into emoticon mode and jumps without animation to the first page of the
	 * chosen category in gvs.
	 */
	public void changeEmotions(int type){
		
		isColorText = false;
		
		switch (type){ 
			case 0:
				pager.setCurrentItem(faceIndex1,false);
				break;
			case 1:
				pager.setCurrentItem(faceIndex2,false);
				break;
			case 2:
				pager.setCurrentItem(faceIndex3,false);
				break;
			case 3:
				pager.setCurrentItem(faceIndex4,false);
				break;
			case 4:
				pager.setCurrentItem(faceIndex5,false);
				break;
			case 5:
				pager.setCurrentItem(faceIndex6,false);
				break;
			default:
		}    
	}

	/**
	 * Splits one category's text entries into pages and appends them to tls. Each entry is a name
	 * and a weight, and every page holds a total weight of 16, which is 4 rows of 4 columns. With
	 * four entries of weight 4, the running weight reaches 16 after the fourth entry, so each page
	 * holds four full-width rows. A final partial page is also added. Type is used only to record
	 * the next category's start index.
	 */
	public void initColorText(int type,String[][] list) {
	
		// 每页的总占位权重
		int boundary = 16;
		String[][] table_map = new String[boundary][2];
	
		int index = 0;
	
		int listSize = list.length;
		for (int i = 0; i < listSize; i++) {
			String emojiName = list[i][0];
	
			// 占位权重
			int weight = Integer.parseInt(list[i][1]);
			// Slots are keyed by the entry's overall position modulo 16, so a page can have empty
			// slots before its first entry. The row builder skips those null slots.
			table_map[i % boundary][0] = emojiName;
			table_map[i % boundary][1] = list[i][1];
			index += weight;
	
			// 凑满一页后生成一页
			if (index == boundary) {
				ScrollView tl = createEmotionTableLayout(table_map);
				tls.add(tl);
	
				table_map = null;
				table_map = new String[boundary][2];
				index = 0;
			}
		}
	
		// 剩下不满一页的也生成一页
		if (index > 0) {
			ScrollView tl = createEmotionTableLayout(table_map);
			tls.add(tl);
		}
		
		// With tls holding 3 pages after category 0, textIndex2 becomes 3, so category 1 starts on
		// page 3.
		if(type==0){
			textIndex1 = 0;
			textIndex2 = tls.size();
		}
		if(type==1)	textIndex3 = tls.size();
		if(type==2)	textIndex4 = tls.size();
		if(type==3)	textIndex5 = tls.size();
		if(type==4)	textIndex6 = tls.size();
	}
	
	/**
	 * Lays out one page's slots as table rows inside an inflated ScrollView. Null slots are
	 * skipped. A row closes once its summed weight reaches 4 columns, and any leftover entries
	 * form a last, shorter row.
	 */
	private ScrollView createEmotionTableLayout(String[][] list) {
		LayoutInflater inflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ScrollView tl = (ScrollView) inflater.inflate(R.layout.emoticons_tablelayout, null);
		TableLayout table = (TableLayout) tl.findViewById(R.id.emoticons_tl);

		int row_count = 4;
		int column_count = 4;
		String[][] table_map = new String[row_count][2];

		int size = list.length;
		int index = 0;// 当前行已占用的权重
		for (int i = 0; i < size; i++) {

			if (list[i][0] == null)
				continue;

			String emojiName = list[i][0];

			// 占位权重
			int weight = Integer.parseInt(list[i][1]);
			// The slot is the entry's page position modulo 4. Page positions 4 to 7 therefore land
			// in row slots 0 to 3, and each new row array starts empty.
			table_map[i % (column_count)][0] = emojiName;
			table_map[i % (column_count)][1] = list[i][1];
			index += weight;

			// 凑满一行后加入表格
			if (index >= column_count) {
				TableRow tr = createEmotionTableRow(table_map);
				// 该行作为表格的一行加入表格
				table.addView(tr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				table_map = null;
				table_map = new String[row_count][2];
				index = 0;
			}
		}

		// 剩下不满一行的也加入表格
		if (index > 0) {
			TableRow tr = createEmotionTableRow(table_map);
			table.addView(tr, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		return tl;
	}

	/**
	 * Makes one centered, clickable text cell for each non-null slot. Each cell uses its weight as
	 * its column span, so the spans in a row add up to at most the table's 4 columns.
	 */
	private TableRow createEmotionTableRow(String[][] list) {

		TableRow tr = new TableRow(parentContext);

		int basic_padding = (int) parentContext.getResources().getDimension(R.dimen.table_title_margin_right);

		int col = list.length;
		for (int j = 0; j < col; j++) {

			if (list[j][0] == null)
				continue;
			final ThemeTextView textView = new ThemeTextView(parentContext);
			textView.setTextType(1);
			textView.setTextColor(ThemeColorUtil.getTextColor6());
			textView.setText(list[j][0]);
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16 scaled pixels.
			textView.setTextSize(2, 16);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.ellipse_btn_white_with_stroke);
			textView.setTag(list[j][0]);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 光标所在位置插入文字
					String emotionTag = (String) v.getTag();
					// The text is inserted at the selection start: with "ab", the cursor at 1 and
					// the tag "xyz", the builder gives "axyzb". The whole content is then passed
					// through StringUtil.getEmotionContent and set back into the editor, and the
					// cursor is placed at 1 + 3 = 4.
					int curPosition = emotionEdit.getEdit().getSelectionStart();
					StringBuilder sb = new StringBuilder(emotionEdit.getEdit().getText().toString());
					sb.insert(curPosition, emotionTag);

					// 特殊文字处理,将表情等转换一下
					emotionEdit.getEdit().setText(
							StringUtil.getEmotionContent(parentContext, emotionEdit.getEdit(), sb.toString()));

					// 将光标设置到新增完表情的右侧
					emotionEdit.getEdit().setSelection(curPosition
							+ emotionTag.length());
				}
			});

			// 添加文字，设置居中
			TableRow.LayoutParams lp;
			lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Vertical padding is twice the horizontal padding, so text cells are taller than they
			// are wide for the same text.
			textView.setPadding(basic_padding, 2 * basic_padding, basic_padding, 2 * basic_padding);
			lp.setMargins(basic_padding, basic_padding, basic_padding, basic_padding);

			// 占位权重,有的text占一行，有的占一行的1/4
			lp.span = Integer.parseInt(list[j][1]);

			tr.addView(textView, lp);

		}

		return tr;
	}

	/**
	 * Walks the map's keys in insertion order and appends a grid page to gvs each time
	 * column_count names have been collected. A shorter last page holds the remainder. For
	 * example, 20 usable names with 8 per page give pages of 8, 8 and 4.
	 */
	public void initEmoticons(int type, LinkedHashMap<String, Integer> map,int column_count) {

		// 按顺序收集需要展示的表情名，每满一页生成一页
		ArrayList<String> arr = new ArrayList<String>();

		for (String emojiName : map.keySet()) {
			// Keys equal to three app string resources are never shown as emoticons. They are
			// compared by resolved text, so each comparison depends on the current locale's
			// strings.
			if (emojiName.equals(parentContext.getResources().getString(R.string.string_good)))
				continue;

			if (emojiName.equals(parentContext.getResources().getString(R.string.string_top)))
				continue;

			if (emojiName.equals(parentContext.getResources().getString(R.string.string_hot)))
				continue;

			arr.add(emojiName);

			if (arr.size() == column_count) {
				GridView gv = createEmotionGridView(arr, type);
				gvs.add(gv);
				arr = null;
				arr = new ArrayList<String>();
			}
		}

		// 剩下不满一页的也生成一页
		int size = arr.size();
		if (size > 0) {
			GridView gv = createEmotionGridView(arr, type);
			gvs.add(gv);
		}
		
		// Same start-index scheme as initColorText. Type 5 records nothing because no category
		// follows it.
		if(type==0){
			faceIndex1 = 0;
			faceIndex2 = gvs.size();
		}
		if(type==1)	faceIndex3 = gvs.size();
		if(type==2)	faceIndex4 = gvs.size();
		if(type==3)	faceIndex5 = gvs.size();
		if(type==4)	faceIndex6 = gvs.size();
	}

	/**
	 * Inflates one grid page. It always has 4 columns, so 8 items per page form 2 rows and 20 form
	 * 5 rows. An EmotionGvAdapter is attached and given the editor and the category type.
	 */
	private GridView createEmotionGridView(List<String> list,final int type) {
		LayoutInflater inflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		GridView gv = (GridView) inflater.inflate(R.layout.emoticons_grid, null);

		gv.setSelector(android.R.color.transparent);
		gv.setNumColumns(4);
		gv.setVerticalSpacing((int) parentContext.getResources().getDimension(R.dimen.input_gv_vertical_space1));
		gv.setHorizontalSpacing((int) parentContext.getResources().getDimension(R.dimen.input_gv_horizontal_space));
		gv.setPadding((int) parentContext.getResources().getDimension(R.dimen.input_gv_padding_leftright),
				(int) parentContext.getResources().getDimension(R.dimen.input_gv_padding_topbottom1),
				(int) parentContext.getResources().getDimension(R.dimen.input_gv_padding_leftright),
				(int) parentContext.getResources().getDimension(R.dimen.input_gv_padding_topbottom1));

		EmotionGvAdapter adapter = new EmotionGvAdapter(parentContext, list,emotionEdit,type);
		gv.setAdapter(adapter);
		return gv;
	}
	
	/**
	 * Serves the prebuilt grid pages in place. The view itself is the page key, so identity
	 * comparison is enough. setList must be called before the pager queries getCount.
	 */
	class EmotionPagerAdapter extends PagerAdapter implements EmotionCircleIndicator.IndicatorListener  {

		// 每一页的表情九宫格
		private ArrayList<GridView> gvs;

		public EmotionPagerAdapter() {
		}

		public void setList(ArrayList<GridView> list) {
			gvs = list;
		}

		@Override
		public int getCount() {
			return gvs.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Only detaches the view; the grid stays in the list and is added back when the page is
		 * needed again, so pages are never rebuilt.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(gvs.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(gvs.get(position));
			return gvs.get(position);
		}
		
		@Override
		public void onIndicatorStateChanged(int state) {
			
		}

		@Override
		public void onIndicatorScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onIndicatorSelected(int position) {
						
			// Maps a page back to its category using the start indices. With faceIndex2 = 3 and
			// faceIndex3 = 5, page 4 gives type_face 1. The category's tab is then highlighted.
			if(position<faceIndex2) 
				type_face = 0;
			else if(position<faceIndex3) 
				type_face = 1;
			else if(position<faceIndex4) 
				type_face = 2;
			else if(position<faceIndex5) 
				type_face = 3;
			else if(position<faceIndex6) 
				type_face = 4;
			else 
				type_face = 5;
			changeEmotionIcon(type_face);
		}
	}
	
	/**
	 * Text-mode version of EmotionPagerAdapter, serving the ScrollView pages from tls in the same
	 * way.
	 */
	class ColorTextPagerAdapter extends PagerAdapter implements EmotionCircleIndicator.IndicatorListener  {

		// 每一页的颜文字表格
		private ArrayList<ScrollView> gvs;

		public ColorTextPagerAdapter() {
		}

		public ColorTextPagerAdapter(ArrayList<ScrollView> list) {
			gvs = list;
		}

		public void setList(ArrayList<ScrollView> list) {
			gvs = list;
		}

		@Override
		public int getCount() {
			return gvs.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(gvs.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(gvs.get(position));
			return gvs.get(position);
		}
		
		@Override
		public void onIndicatorStateChanged(int state) {
			
		}

		@Override
		public void onIndicatorScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onIndicatorSelected(int position) {
			
			// Same threshold mapping as the emoticon adapter, using the textIndex values.
			if(position<textIndex2) 
				type_color = 0;
			else if(position<textIndex3) 
				type_color = 1;
			else if(position<textIndex4) 
				type_color = 2;
			else if(position<textIndex5) 
				type_color = 3;
			else if(position<textIndex6) 
				type_color = 4;
			else 
				type_color = 5;
			changeColorTextIcon(type_color);
		}
	}
	
}
