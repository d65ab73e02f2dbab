/*
 * Builds a fixed-length code entry box. A hidden EditText holds the text, while a row of cellCount
 * TextViews, split by dividers, shows one character or one dot per cell inside a bordered
 * background. init runs in a set order: attributes first, because the cell count and sizes come
 * from them; then the cells; then the listeners, which need the views just created. Each text
 * change rewrites every cell from the trimmed text, and getContent returns that trimmed text.
 */
package com.selnovel.common.view.keybord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnovel.common.R;

import app.util.StrokeDrawables;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputEditText extends FrameLayout {

    public EditText inputEditText;
    public int cellCount=6;
    public boolean hideInput;
    /**
     * Null until the first text change; after that, the trimmed text of the hidden field.
     */
    public String content;
    public int cellWidth;
    public int cellPadding;
    public int cellMinWidth;
    /**
     * Starts as 12 in dp and is replaced by pixels in initAttributes. At density 2 the default
     * becomes 24px, which initCells applies with COMPLEX_UNIT_PX.
     */
    public int textSize=12;
    public int textColor=0xff000000;
    public Drawable borderDrawable;


    public int cellPaddingColor=0xff888888;
    public int borderColor=0xff000000;
    /**
     * Fallback value in raw pixels, not converted from dp.
     */
    public int borderWidth=1;
    public int dividerWidth=1;

    public LinearLayout cellContainer;
    public List<TextView> cellViews=new ArrayList<>();


    public PasswordInputEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public final void initListeners() {


        cellContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming drops surrounding spaces, so " 12" fills cells 0 and 1 with 1 and 2.
                content = s.toString().trim();
                char[] chars = content.toCharArray();
                // Every cell is cleared first so a deleted character disappears: going from "12"
                // to "1" leaves cell 1 empty.
                for (TextView textView : cellViews) {
                    textView.setText("");
                }
                // The LengthFilter set in initCells caps the text at cellCount characters, which
                // keeps i within cellViews.
                for (int i = 0; i < chars.length; i++) {
                    if (hideInput)
                        cellViews.get(i).setText("•");
                    else
                        cellViews.get(i).setText(String.valueOf(chars[i]));
                }
            }
        });
    }


    public String getContent(){
        return this.content;
    }
    public final void initCells(Context context){
        inputEditText = new EditText(context);
        FrameLayout.LayoutParams inputLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(inputEditText, inputLayoutParams);
        inputEditText.setMaxLines(1);
        // Ties the maximum input length to the cell count, so the text never needs more cells than
        // exist.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cellCount)});

        // The field stays in the layout but is hidden; only the cells show its text.
        inputEditText.setVisibility(GONE);

        cellContainer = new LinearLayout(context);
        // Cleared so the list holds only the cells of this row, in display order.
        cellViews.clear();
        for (int i=0;i<cellCount;i++){
            TextView cell = new TextView(context);
            int cellWidth = this.cellWidth;
            // Without a cellWidth the cells share the width equally.
            LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(cellWidth,LayoutParams.WRAP_CONTENT,cellWidth==0?1:0);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            cell.setTextColor(textColor);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0,0,0,0);
            cellContainer.addView(cell,cellLayoutParams);
            cellViews.add(cell);

            // A divider goes only between cells, so six cells get five dividers.
            if (i<cellCount-1){
                View view=new View(context);
                LinearLayout.LayoutParams viewLayoutParams=new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
                view.setBackgroundColor(cellPaddingColor);
                cellContainer.addView(view,viewLayoutParams);
            }

        }
        cellContainer.setGravity(Gravity.CENTER);
        // Added after the EditText, so the cells draw above it in the FrameLayout.
        addView(cellContainer,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        borderDrawable =  StrokeDrawables.createStrokeDrawable(10,0xffffffff,borderColor,borderWidth);

        setBackground(borderDrawable);
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputEditText);
        cellCount=typedArray.getInt(R.styleable.PasswordInputEditText_cellCount,cellCount);
        hideInput = typedArray.getBoolean(R.styleable.PasswordInputEditText_isHideInput,true);
        cellPadding= typedArray.getDimensionPixelSize(R.styleable.PasswordInputEditText_cellPadding,0);
        // The fallback converts the 12dp default to pixels, while a textSize given in XML is
        // already resolved to pixels.
        textSize=typedArray.getDimensionPixelSize(R.styleable.PasswordInputEditText_android_textSize,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,textSize,getResources().getDisplayMetrics()));
        textColor=typedArray.getColor(R.styleable.PasswordInputEditText_android_textColor, textColor);
        cellPaddingColor = typedArray.getColor(R.styleable.PasswordInputEditText_cellPaddingColor,cellPaddingColor);
        borderColor = typedArray.getColor(R.styleable.PasswordInputEditText_boderColor, borderColor);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.PasswordInputEditText_boderWidth, borderWidth);
        cellWidth=typedArray.getDimensionPixelSize(R.styleable.PasswordInputEditText_cellWidth,cellWidth);
        cellMinWidth=typedArray.getDimensionPixelSize(R.styleable.PasswordInputEditText_cellWidth,cellMinWidth);
        typedArray.recycle();
    }

    public final void init(Context context, AttributeSet attrs){
        initAttributes(context,attrs);
        initCells(context);
        initListeners();
    }

}
