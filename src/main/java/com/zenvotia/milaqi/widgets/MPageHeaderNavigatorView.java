/*
 * Header bar that inflates its own layout into itself and shows a title, a breadcrumb path with
 * its last segment highlighted, and a time line. Its setters return the view for chaining. While
 * the view is attached to a window, it registers a listener with DateUtil that writes each
 * reported time as HH:mm:ss into the time field, and it removes that listener on detach.
 */
package com.zenvotia.milaqi.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.utils.DateUtil;

import java.text.SimpleDateFormat;

public class MPageHeaderNavigatorView extends LinearLayout {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_path)
    TextView mTvPath;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Highlight colour for the last path segment; changing it affects only later setPath calls.
     */
    int choicedColor;

    /**
     * Colour for the unhighlighted path text; setDefaultColor also applies it at once.
     */
    int defaultColor;

    private MyOnTimeChangeListener mMyOnTimeChangeListener;

    public MPageHeaderNavigatorView(Context context) {
        super(context);
        init(context);
    }

    public MPageHeaderNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MPageHeaderNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the ids among the
     * inflated children.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_headernavigatorview, this, true);
        ButterKnife.bind(this);

        defaultColor = getResources().getColor(R.color.color_333333);
        choicedColor = getResources().getColor(R.color.color_41C759);
    }

    public MPageHeaderNavigatorView setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public MPageHeaderNavigatorView setTitleColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public MPageHeaderNavigatorView setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        mTvPath.setTextColor(defaultColor);
        return this;
    }

    public MPageHeaderNavigatorView setChoicedColor(int choicedColor) {
        this.choicedColor = choicedColor;
        return this;
    }

    public MPageHeaderNavigatorView setTimeTextColor(int color) {
        mTvTime.setTextColor(color);
        return this;
    }

    public MPageHeaderNavigatorView setPath(String path) {
        if (path == null) {
            path = "";
        }
        // The span covers the text after the last '>', e.g. "Home>Settings>Wifi" gives start 14
        // and end 18, colouring "Wifi". Without a '>', lastIndexOf returns -1, so the whole string
        // is coloured, and a null path becomes an empty string with an empty span.
        int startIndex = path.lastIndexOf(">") + 1;
        int endIndex = path.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(path);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(choicedColor);
        spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPath.setText(spannableStringBuilder);
        return this;
    }

    public MPageHeaderNavigatorView setTime(String time) {
        mTvTime.setText(time);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is created on each attach and kept in a field so the same instance can be
        // unregistered in onDetachedFromWindow.
        mMyOnTimeChangeListener = new MyOnTimeChangeListener();
        DateUtil.registTimeChangeListener(mMyOnTimeChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DateUtil.unregistTimeChangeListener(mMyOnTimeChangeListener);
        mMyOnTimeChangeListener = null;
    }

    private class MyOnTimeChangeListener implements DateUtil.OnTimeChangeListener {

        SimpleDateFormat mFormat;

        public MyOnTimeChangeListener() {
            mFormat = new SimpleDateFormat("HH:mm:ss");
        }

        @Override
        public void onTimeChangeListener(long time) {
            // SimpleDateFormat formats the long as epoch milliseconds in its default time zone.
            mTvTime.setText(mFormat.format(time));
        }
    }

}
