package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public class MyLinearlayout extends ThemeLinearLayout {

	public MyLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	    
	    // The parent's height spec is ignored and only the width is kept, so this themed layout
	    // measures its children against an effectively unbounded AT_MOST height.
	    int expandSpec = MeasureSpec.makeMeasureSpec(  
	            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	    super.onMeasure(widthMeasureSpec, expandSpec);  
	}  

}
