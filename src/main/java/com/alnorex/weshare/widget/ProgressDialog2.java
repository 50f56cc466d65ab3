/*
 * Alert dialog that shows a message and a NumberProgressBar inflated from its own layout. Values
 * set before onCreate, when the views do not exist yet, are kept in pending fields and applied
 * during onCreate. After that, setMax and setMessage write straight to the views. setProgress
 * instead follows the showing flag that onStart sets and onStop clears. setMessageResource
 * resolves a string through the stored context and then takes the same path as setMessage.
 */
package com.alnorex.weshare.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnorex.weshare.R;

public class ProgressDialog2 extends AlertDialog
{
	public static final String TAG = ProgressDialog2.class.getSimpleName();
	
    private NumberProgressBar progressBar;
    private TextView messageView;
    private Context context;
    
    /**
     * Pending values are applied in onCreate only when positive, so a pending max or progress of
     * zero leaves the bar's defaults.
     */
    private int pendingProgress;
    private int pendingMax;
    private CharSequence pendingMessage;
    private int progressOffset;
    
    /**
     * True between onStart and onStop; progress set outside that window is only stored in
     * pendingProgress.
     */
    private boolean showing;
    
    public ProgressDialog2(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.horizontal_progress_bars, null);
        messageView = (TextView) view.findViewById(R.id.message);
        progressBar = (NumberProgressBar) view.findViewById(R.id.number_progress_bar);
        
        // The view must be set before super.onCreate, because AlertDialog installs its content
        // there and a later setView would not be shown.
        setView(view);
        
        // Goes through setMax, which now sees a non-null progressBar and applies the value
        // directly.
        if (pendingMax > 0)
        {
        	setMax(pendingMax);
        }
        
        if (pendingProgress > 0)
        {
        	progressBar.setProgress(pendingProgress);
        }
        
        // The offset is added on top of the progress just restored, for example a pending progress
        // of 30 and an offset of 10 leave the bar at 40.
        if (progressOffset > 0)
        {
        	int offset = progressOffset;
        	if (progressBar != null)
        	{
        		NumberProgressBar progressBar = this.progressBar;
        		if (offset > 0) {
        			progressBar.setProgress(offset + progressBar.getProgress());
        		}
        	}
        	else
        	{
        		progressOffset = progressOffset + offset;
        	}
        }
        
        if (pendingMessage != null)
        {
        	setMessage(pendingMessage);
        }
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	showing = true;
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    	
    	showing = false;
    }
    
    public final void setProgress(int progress)
    {
    	// Before the dialog is started, the value is stored in pendingProgress; onCreate applies
    	// it when it is positive.
    	if (showing)
    	{
    		progressBar.setProgress(progress);
    	}
    	else
    	{
    		pendingProgress = progress;
    	}
    }

	public final void setMax(int max)
	{
		// A non-null progressBar means onCreate has run and the views exist.
		if (progressBar != null)
		{
			progressBar.setMax(max);
		}
		else
		{
			pendingMax = max;
		}
	}
	
	public final void setMessageResource(int resId)
	{
		String message = context.getString(resId);
		setMessage(message);
	}

	@Override
	public void setMessage(CharSequence message)
	{
		// The progress bar, not messageView, decides whether the views exist; both are looked up
		// together in onCreate.
		if (progressBar != null)
		{
			messageView.setText(message);
		}
		else
		{
			pendingMessage = message;
		}
	}
}
