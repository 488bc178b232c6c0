/*
 * A text field that refuses any insertion in which the emoji pattern finds a match, showing a
 * toast instead, and that limits the text to 20 characters; every constructor installs the same
 * two filters.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norvidor.lite.magichome.R;

import java.util.regex.Pattern;

public class MyEditText extends EditText
{
	// 表情符号的正则表达式
	private static Pattern	emojiPattern	= Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

	private Context	context;

	public MyEditText(Context context)
	{
		super(context);
		this.context = context;
		initFilters();
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initFilters();
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initFilters();
	}

	private void initFilters()
	{
		// setFilters replaces any filters set earlier, including a maxLength from XML, so the
		// 20-character limit here is the one that applies.
		setFilters(new InputFilter[]
		{
			// 实现EditText对emoji过滤
			new InputFilter()
			{
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
				{
					// emoji判断
					if (emojiPattern.matcher(source).find())
					{
						ToastUtil.show(context, R.string.not_support_expression);
						// Returning "" discards the insertion, while returning null below keeps it
						// as typed.
						return "";
					}
					return null;
				}
			} , new InputFilter.LengthFilter(20)
		});
	}
}
