/*
 * Composite input view that inflates a layout holding an EditText and a clear-button ImageView. It
 * copies hint, input type, text size, color and background from the XML attributes onto the inner
 * EditText. It then attaches a click listener to the button and a text-change listener to the
 * EditText, both of which receive this view. The button starts hidden.
 */
package com.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quadanix.R;
import com.quadanix.activity.lock.MultiActionClickListener;

import app.dialog.TextWatcherAdapter;

public class AIClearableEditText extends RelativeLayout {

    public final EditText editText;
    public final ImageView clearButton;
    public Drawable background;
    public int textColor;
    public float textSize;
    public String hint;
    public int inputType;
    public AIClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.clearable_edittext, this, true);

        editText = findViewById(R.id.internal_edittext);
        clearButton = findViewById(R.id.clear_button);

        // 处理自定义属性
        if (attrs != null) {
            // Attributes are read only when attrs is non-null. Without them the public fields keep
            // their defaults (null and 0), and the inner EditText keeps its layout settings.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
            // 获取并设置 hint 属性
            hint = typedArray.getString(R.styleable.ClearableEditText_android_hint);
            // A missing android:inputType falls back to plain text input.
            inputType = typedArray.getInt(R.styleable.ClearableEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
            // getDimension returns pixels. The default of 14sp is converted to pixels when the
            // attribute is absent.
            textSize = typedArray.getDimension(R.styleable.ClearableEditText_android_textSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            textColor = typedArray.getColor(R.styleable.ClearableEditText_android_textColor, Color.BLACK);
            background = typedArray.getDrawable(R.styleable.ClearableEditText_android_background);
            editText.setHint(hint);
            editText.setInputType(inputType);
            // textSize is in pixels, but setTextSize(float) takes sp, so it is divided back by
            // scaledDensity. With scaledDensity 3, the 14sp default becomes 42px and is set as 14
            // again.
            editText.setTextSize(textSize / getResources().getDisplayMetrics().scaledDensity);
            editText.setTextColor(textColor);
            // The background is replaced only when the attribute is given. Otherwise the view
            // keeps whatever background it already has.
            if (background != null) {
                setBackground(background);
            }
            // 释放 TypedArray 资源
            typedArray.recycle();
        }

        // 监听 clear 按钮的点击事件
        clearButton.setOnClickListener(new MultiActionClickListener(8,this));


        // 监听输入框内容变化，控制 clear 按钮的显示与隐藏
        editText.addTextChangedListener(new TextWatcherAdapter(0,this));

        // 初始化 clear 按钮的状态（初始时隐藏）
        clearButton.setVisibility(GONE);
    }

    public ImageView getClearButton() {
        return clearButton;
    }

    public EditText getEditText() {
        return editText;
    }
    
    /**
     * The current editor content is copied to a String, so later edits do not change the returned
     * value.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
