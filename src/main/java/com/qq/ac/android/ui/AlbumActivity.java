/*
 * Picks device images from a grid, with a popup folder list that switches between all pictures
 * (position 0) and single albums (position n is contentList entry n-1). Selections are indices
 * into dataList, held in positions, and each image carries its own isSelected flag. Switching
 * albums saves copies of the old list and indices under the old position. isShowOkBt recounts the
 * total against a cap of 9 minus the items already in Bimp.tempSelectBitmap. On confirm the
 * selected items are appended to that shared list and the activity finishes. A broadcast lets
 * another screen toggle an item by index.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.AlbumGridViewAdapter;
import com.qq.ac.android.adapter.FolderAdapter;
import com.qq.ac.android.bean.ImageBucket;
import com.qq.ac.android.bean.ImageItem;
import com.qq.ac.android.library.common.AlbumHelper;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.LoadingCat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AlbumActivity extends BaseActionBarActivity {
    private GridView gridView;
    private AlbumGridViewAdapter gridImageAdapter;
    private LinearLayout back;
    private Button okButton;
    private TextView preview;
    private View parentView;
    /**
     * Being static, this list is shared by every instance and outlives the activity; init replaces
     * it with the bucket list from AlbumHelper.
     */
    public static ArrayList<ImageBucket> contentList = new ArrayList<ImageBucket>();

    private ListView listView;
    private FolderAdapter folderAdapter;
    private TextView pics_tv;
    private ImageView updown_arrow;
    private LinearLayout poplayout;
    private RelativeLayout headView;
    /**
     * Images shown in the grid for the current album; every index in positions refers to this
     * list.
     */
    private ArrayList<ImageItem> dataList =new ArrayList<ImageItem>();
    /**
     * Copy of dataList saved under each album position when the user leaves it. isShowOkBt and the
     * send listener read it; the saved lists hold the same ImageItem objects, so their flags stay
     * current.
     */
    private HashMap<Integer, ArrayList<ImageItem>> dataMap=new HashMap<Integer, ArrayList<ImageItem>>();
    private ArrayList<Integer> positions=new ArrayList<Integer>();
    
    /**
     * Copy of positions saved under each album position in switchAlbum.
     */
    private HashMap<Integer, ArrayList<Integer>> positionsMap=new HashMap<Integer, ArrayList<Integer>>();
    
    /**
     * Tracks whether the folder popup is showing; each show or dismiss path sets it together with
     * the arrow icon.
     */
    private boolean isPopup=false;
    private PopupWindow pop=null;
  //标识预览哪个相册
    private int previewPosition=0; 
  //标识现在一共选了多少张图片
    public int size=0;
    
    // 标识相册中一共有多少张图片
    public int picAllNum;
    
  //标识当前相册选了多少张图片
    public int currentChooseSize;

    /**图片选择状态改变广播监听器*/
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras "pos" (index into dataList) and "select" (the new state).
            int pos =intent.getIntExtra("pos",0);
            boolean isSelected=intent.getBooleanExtra("select", false);
            // Any pos outside the current dataList is dropped, including the default 0 when the
            // list is empty.
            if(pos < 0 || pos >= dataList.size()){
                return;
            }
            ImageItem cur = dataList.get(pos);
            // Boxing pos makes positions.remove(Object) remove the value pos rather than the
            // element at index pos.
            Integer integer=new Integer(pos);
            //当此图片被选中时，将其加入选中List
            if(isSelected){
                positions.add(integer);
                cur.isSelected=true;
            }else {
                cur.isSelected=false;
                positions.remove(integer);
            }
            gridImageAdapter.updateItemData(cur);
            isShowOkBt();
        }
    };
    /**加载进度动画*/
    private LoadingCat loading;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        parentView = getLayoutInflater().inflate(R.layout.plugin_camera_album, null);
        setContentView(parentView);
        loading=(LoadingCat)findViewById(R.id.placeholder_loading);
        headView = (RelativeLayout) findViewById(R.id.headview);
        //注册接收广播的监听器
        IntentFilter filter=new IntentFilter("com.qq.ac.intent.action.ALBUM_PIC_STATE_CHANGE");
        // The receiver is registered here and unregistered in onDestroy, so broadcasts arrive for
        // the whole life of the activity.
        registerReceiver(broadcastReceiver, filter);
        init();
        initListener();
        // With nothing selected yet, this leaves the confirm and preview buttons unclickable with
        // a 0 count.
        isShowOkBt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gridImageAdapter=null;
        unregisterReceiver(broadcastReceiver);
    }

    // 初始化view的显示内容 为GridView设置适配器
    private void init() {
        helper = new AlbumHelper(this);
        contentList = helper.getImagesBucketList(false);
        // The grid starts on all pictures, matching previewPosition 0.
        dataList.addAll(helper.getAllPicList());
        picAllNum = dataList.size();
        back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        back.setOnClickListener(new BackListener());
        preview = (TextView)findViewById(R.id.preview);
        preview.setOnClickListener(new PreviewListener());
        gridView = (GridView) findViewById(R.id.myGrid);
        gridImageAdapter = new AlbumGridViewAdapter(this,gridView);
        gridImageAdapter.setList(dataList);
        gridView.setAdapter(gridImageAdapter);
        okButton = ( Button)findViewById(R.id.ok_button);
        // The label is selected/cap, where cap is 9 minus items already chosen; e.g. with 3 in
        // tempSelectBitmap it reads (0/6).
        okButton.setText("完成(0/"+(9- Bimp.tempSelectBitmap.size())+")");
        pics_tv = (TextView) findViewById(R.id.pics_tv);
        updown_arrow= (ImageView) findViewById(R.id.updown_arrow);
        initPopupWindow();
        pics_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isPopup){
                    isPopup=true;
                    updown_arrow.setImageResource(R.drawable.more_pics_up);
                    pop.showAsDropDown(headView);
                }else {
                    isPopup=false;
                    updown_arrow.setImageResource(R.drawable.more_pics_down);
                    pop.dismiss();
                }
            }
        });
    }

    /**初始化下拉popupwindow*/
    private void initPopupWindow() {
        poplayout=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.album_popupwindows, null);
        poplayout.setFocusable(true);
        poplayout.setFocusableInTouchMode(true);
        pop = new PopupWindow(poplayout,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup; the dismiss
        // listener below then resets isPopup and the arrow, so the flag stays right for dismissals
        // this code does not start.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopup=false;
                updown_arrow.setImageResource(R.drawable.more_pics_down);
            }
        });
        listView=(ListView)pop.getContentView().findViewById(R.id.lv_album);
        folderAdapter = new FolderAdapter(this);
        listView.setAdapter(folderAdapter);
        // A focusable popup takes key events itself, so the back key is handled here as well as in
        // onKeyDown. Returning false leaves the event unconsumed.
        poplayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    if(isPopup){
                        isPopup=false;
                        updown_arrow.setImageResource(R.drawable.more_pics_down);
                        pop.dismiss();
                    }else {
                        finish();
                    }
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchAlbum(position);
            }
        });
    }

    private void switchAlbum(int position) {
        // Tapping the album already shown only closes the popup and keeps the selection.
        if(position==previewPosition)
        {
            isPopup=false;
            updown_arrow.setImageResource(R.drawable.more_pics_down);
            pop.dismiss();
        }
        else
        {
        	//首先保存原dataList的选中项
        	ArrayList<Integer> tempPosition = new ArrayList<Integer>();
        	tempPosition.addAll(positions); 
        	// The indices are copied because positions is cleared and refilled for the new album.
        	positionsMap.put(previewPosition, tempPosition);
        	positions.clear();
        	
        	// 再保存dataList
        	ArrayList<ImageItem> tempData =  new ArrayList<ImageItem>();
        	// The saved copy holds the same ImageItem references, so flags set later stay visible
        	// through dataMap.
        	tempData.addAll(dataList);
        	dataMap.put(previewPosition, tempData);
        	dataList.clear();
        	
            if(position==0)
            {
                pics_tv.setText("全部图片");
                dataList.addAll(helper.getAllPicList());
            }
            else
            {
                // Position n maps to contentList index n-1 because entry 0 of the folder list is
                // the all-pictures list.
                dataList.addAll(contentList.get(position-1).imageList);
                pics_tv.setText(contentList.get(position-1).bucketName);
            }
            
            previewPosition=position;
            int len = dataList.size();
            // 重置当前相册已选图片数量
            currentChooseSize = 0;
            // Rebuilds positions from the items' isSelected flags. In an album other than 0,
            // currentChooseSize counts the items that arrive already flagged; e.g. two flagged
            // items at indices 4 and 7 give positions [4, 7] and currentChooseSize 2.
            for(int i=0;i<len;i++)
            {
                if(dataList.get(i).isSelected)
                {
                	Integer integer=new Integer(i);
                	positions.add(integer);
                	if(previewPosition!=0)
                		currentChooseSize++;
                }
            }
            gridImageAdapter.setList(dataList);
            isPopup=false;
            updown_arrow.setImageResource(R.drawable.more_pics_down);
            pop.dismiss();
            isShowOkBt();
        }
    }

    private void initListener() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // 选择图片之前先看看，是否超了9张
                ImageItem cur = (ImageItem)parent.getItemAtPosition(position);
                // The test reduces to size + tempSelectBitmap.size() < 9, and deselecting is
                // always allowed. E.g. with 3 already chosen, size 5 allows another pick, while
                // size 6 shows the limit toast.
                if((positions.size() < (9 - Bimp.tempSelectBitmap.size() - size + positions.size())) || cur.isSelected){
                    if(cur.isSelected){
                        // Boxed so remove takes out the value position, not the element at that
                        // index.
                        Integer integer=new Integer(position);
                        cur.isSelected=false;
                        positions.remove(integer);
                        isShowOkBt();
                    }else {
                        cur.isSelected=true;
                        positions.add(position);
                        isShowOkBt();
                    }
                }
                else
                	ToastUtil.showToast("超出可选图片张数");
                // Runs even when the pick is refused, redrawing the item unchanged.
                gridImageAdapter.updateItemData(cur);
            }
        });
        okButton.setOnClickListener(new AlbumSendListener());
    }

    public void isShowOkBt() {
    	// The total is rebuilt from zero on every call. In the all-pictures album it is just
    	// positions.size().
    	size=0;

    	if (previewPosition == 0)
    		size += positions.size();
    	else
    	{
    		// In an album, only two map entries count: the saved all-pictures list (key 0) adds
    		// its flagged items, and an entry for the current album adds positions.size() minus
    		// currentChooseSize. E.g. 3 flagged in key 0, 2 selected now and 1 on arrival gives 3
    		// + 2 - 1 = 4. The second term applies only if this album was visited and left before.
    		Iterator<Map.Entry<Integer, ArrayList<ImageItem>>> iter = dataMap.entrySet().iterator();
            while(iter.hasNext())
            {
            	Map.Entry<Integer, ArrayList<ImageItem>> entry = iter.next();
            	Integer key = entry.getKey(); 
            	
            	if (key.intValue() == 0)
            	{
            		 // 选中的全部图片选中项先并入size
	                ArrayList<ImageItem> val = entry.getValue();
	                int len = val.size();
	                for (int i = 0; i < len; i++) {
	                	if (val.get(i).isSelected)
	                		size++;
	                }
            	}
            	else
            	{
	            	if(key.intValue() == previewPosition)
	            	{
	                    size += positions.size();
	                    size -= currentChooseSize;
	            	}
            	}
            }
    	}
    	
        // Both branches set the same label; they differ only in whether preview and confirm look
        // pressed and accept clicks.
        if(size>0){
        	okButton.setText("完成("+size+"/"+(9- Bimp.tempSelectBitmap.size())+")");
            preview.setPressed(true);
            okButton.setPressed(true);
            preview.setClickable(true);
            okButton.setClickable(true);
        }else {
            okButton.setText("完成(" + size + "/" + (9 - Bimp.tempSelectBitmap.size()) +")");
            preview.setPressed(false);
            preview.setClickable(false);
            okButton.setPressed(false);
            okButton.setClickable(false);
        }

    }

    private class AlbumSendListener implements View.OnClickListener {
        public void onClick(View v) {
            loading.setVisibility(View.VISIBLE);
            // In all pictures, the items at positions are appended in the order they were picked.
            if(previewPosition==0)
            {
                int len = positions.size();
                for(int i=0;i<len;i++)
                {
                    Bimp.tempSelectBitmap.add(dataList.get(positions.get(i)));
                }
            }
            else
            {
                // 遍历图片所有相册的Map，查找选中项
                Iterator<Map.Entry<Integer, ArrayList<ImageItem>>> iter = dataMap.entrySet().iterator();
                // HashMap order is unspecified, so items from the two sources may be appended in
                // any order.
                while (iter.hasNext()) {
                    Map.Entry<Integer, ArrayList<ImageItem>> entry = (Map.Entry<Integer, ArrayList<ImageItem>>) iter.next();
                    Integer key = entry.getKey(); 
                    if(key ==0 )
                    {
                    	// 把选中的全部图片选中项并入tempSelectBitmap
                        ArrayList<ImageItem> val = entry.getValue();
                    	int len = val.size();
                    	for (int i = 0; i < len; i++) {
                    		if (val.get(i).isSelected)
    	                	{
    	                		Bimp.tempSelectBitmap.add(val.get(i));
    	                	}
                    	}
                    }
                    else
                    {
                    	if(key.intValue() == previewPosition)
                    	{
                    		 // 把选中的相册图片选中项并入tempSelectBitmap
		                    int len = positions.size();
		                    for (int i = 0; i < len; i++) {
		                    	// Items from the current album are skipped if they are already in
		                    	// tempSelectBitmap.
		                    	if(!Bimp.tempSelectBitmap.contains(dataList.get(positions.get(i))))
		                    		Bimp.tempSelectBitmap.add(dataList.get(positions.get(i)));
		                    }
                    	}
                    }
                    
                }
            }

            // The chosen items reach the caller only through the static Bimp.tempSelectBitmap,
            // which is filled before finishing.
            finish();
        }
    }

    /**
     * Created in init; switchAlbum reuses it to reload all pictures, so init must run before any
     * album switch.
     */
    private AlbumHelper helper;

    private class BackListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }

    private class PreviewListener implements View.OnClickListener {
        public void onClick(View v) {
        	// Only the current album's selections are previewed, in pick order. The list is sent
        	// as a Serializable extra, with "num" as its length.
        	if(positions.size()>0){
        		Intent intent = new Intent(AlbumActivity.this,AlbumGalleryActivity.class);
        		ArrayList<ImageItem> chooseList=new ArrayList<ImageItem>();
        		int len = positions.size();
                for (int i = 0; i < len; i++)
        		{
                    Integer curInt = positions.get(i);
                    ImageItem cur = dataList.get(curInt);
                    // dataList里面选中的项加入chooseList
                    chooseList.add(cur);
        		}
        		intent.putExtra("data", chooseList);
        		intent.putExtra("num", len);
                startActivity(intent);
        	}
        }
    }

    /**
     * Back closes the popup if it is open and otherwise finishes. False is returned for every key,
     * back included.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(isPopup){
                isPopup=false;
                updown_arrow.setImageResource(R.drawable.more_pics_down);
                pop.dismiss();
            }else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // Recomputes the count and button state each time the activity comes back from being
        // stopped.
        isShowOkBt();
        super.onRestart();
    }
}
