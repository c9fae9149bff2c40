/*
 * Groups three blast dial forwarding rows into one vertically stacked box with the feature_box
 * background, and acts for them as a single modifiable unit. The rows come from the inflated
 * layout and are looked up by id on every access. init, the needs-init and modification checks,
 * and state saving are forwarded to each of the three in turn, and the box reports needing init or
 * being modified when any row does. getBlastDialList collects each row's stored forwarding number
 * in row order.
 */
package com.telnera.dev.orange.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.features.FeatureFragment;
import com.telnera.dev.orange.models.BlasDialLine;

import java.util.ArrayList;

public class BlastDialForwardingBox extends ModifiableLinearLayout
{
	public BlastDialForwardingBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Resources resources = context.getResources();
		// setBackground exists only from API 16, so older devices fall back to the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			setBackground(resources.getDrawable(R.drawable.feature_box));
		}
		else
		{
			setBackgroundDrawable(resources.getDrawable(R.drawable.feature_box));
		}
		setOrientation(LinearLayout.VERTICAL);
		inflater.inflate(R.layout.blast_dial_forwarding_box, this, true);
	}

	@Override
	public boolean needsInit()
	{
		return getRow1().needsInit()
				|| getRow2().needsInit()
				|| getRow3().needsInit();
	}

	@Override
	public void init(final FeatureFragment frag)
	{
		super.init(frag);

		getRow1().init(frag);
		getRow2().init(frag);
		getRow3().init(frag);

		// Only the box's own flag is cleared here; needsInit above still consults the rows' flags
		// rather than this one.
		setNeedsInit(false);
	}

	/**
	 * Returns three entries in row order. Each is built from the row's forwardingNumber rather
	 * than its displayed text, so a row showing a group's display name still yields the raw
	 * number.
	 */
	public ArrayList<BlasDialLine> getBlastDialList() {
		ArrayList<BlasDialLine> blastDialLines = new ArrayList<>();
		blastDialLines.add(new BlasDialLine(getRow1().getForwardingNumber(), true));
		blastDialLines.add(new BlasDialLine(getRow2().getForwardingNumber(), true));
		blastDialLines.add(new BlasDialLine(getRow3().getForwardingNumber(), true));

		return blastDialLines;
	}

	@Override
	public boolean isModified()
	{
		return getRow1().isModified()
				|| getRow2().isModified()
				|| getRow3().isModified();
	}

	private BlastDialForwardingRow getRow1()
	{
		return (BlastDialForwardingRow) findViewById(R.id.blast_dial_forward_row_1);
	}

	private BlastDialForwardingRow getRow2()
	{
		return (BlastDialForwardingRow) findViewById(R.id.blast_dial_forward_row_2);
	}

	private BlastDialForwardingRow getRow3()
	{
		return (BlastDialForwardingRow) findViewById(R.id.blast_dial_forward_row_3);
	}

	@Override
	public void saveState(Bundle bundle)
	{
		getRow1().saveState(bundle);
		getRow2().saveState(bundle);
		getRow3().saveState(bundle);
	}

	@Override
	public void restoreState(Bundle bundle)
	{
		getRow1().restoreState(bundle);
		getRow2().restoreState(bundle);
		getRow3().restoreState(bundle);
	}

	/**
	 * Edits are tracked by the rows' own text listeners, so the box ignores text changes.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		// do nothing
	}
}
