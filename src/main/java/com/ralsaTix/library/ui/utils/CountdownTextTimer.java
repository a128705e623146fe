/*
 * Counts whole seconds down on a Handler. start() posts this Runnable one second ahead, and each
 * run() decrements the remaining count, redraws the optional TextView as an optional prefix plus
 * formatted time, and optionally toggles the text color. It then reposts itself for the rest of
 * the second. At zero it stops, puts back the text and color captured in the constructor, and
 * calls the finish listener.
 */
package com.ralsaTix.library.ui.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

//ticks once a second on the given handler, counting down and showing the remaining time
public class CountdownTextTimer implements Runnable
{
	private TimeFormat format;

	private TextView textView=null;
	private String originalText=null;
	/**
	 * Captured once at construction and used as the reference color that blinking toggles against.
	 */
	private int originalColor;

	private int totalSeconds=3;
	private int remainingSeconds;

	/**
	 * Zero turns blinking off.
	 */
	private int blinkColor=0;
	private boolean running=false;
	private boolean hideText;
	private Handler handler;
	private String prefix;
	private boolean noPrefix;

	private CountdownListener finishListener;
	public CountdownTextTimer(
				int totalDurationSeconds,
				TextView liveTextView,
				Handler handler,
				String prefix,
				boolean hideText,
				int blinkColor,
				TimeFormat format
	) {
		this.format=format;
		this.textView=liveTextView;

		if(textView!=null)
		{
			originalColor=textView.getCurrentTextColor();
			originalText=textView.getText().toString();
		}

		this.hideText=hideText;
		this.blinkColor=blinkColor;
		this.handler=handler;
		this.prefix=prefix;

		//true when no prefix is shown before the time
		noPrefix=TextUtils.isEmpty(this.prefix);

		setTotalSeconds(totalDurationSeconds);

		// Shows the full starting time at once; nothing is posted until start() or restart() is
		// called.
		if(textView!=null && !hideText)
			textView.setText(buildDisplayText());
	}

	private String padTwoDigits(int i)
	{
		// Pads single digits only: 7 gives "07", 0 gives "00", 42 stays "42", and values of 100 or
		// more keep every digit, such as 125.
		return (i==0?"00": ((i/10)==0?("0"+i):String.valueOf(i)));
	}
	private String buildDisplayText()
	{
		return (
			!hideText?
				(
					noPrefix?
					formatTime():
					prefix+" "+formatTime()
				):
				""
		);
	}

	private String formatTime()
	{
		int hh, mm, ss, hhmm;
		// Example with 3725 seconds left: hh=1, mm=2, ss=5, so HH_MM_SS shows "01:02:05". MM_SS
		// folds hours into minutes (hhmm=62) and shows "62:05", and SS shows "3725".
		hh= remainingSeconds/3600;
		mm = (remainingSeconds % 3600) / 60;
		ss= remainingSeconds % 60;
		hhmm = (hh*60) + mm;
		
		String ret;
		if(format==TimeFormat.HH_MM_SS)
		{
			ret=""+padTwoDigits(hh)+":"+padTwoDigits(mm)+":"+padTwoDigits(ss);
		}
		else if(format==TimeFormat.MM_SS)
		{
			ret= ""+padTwoDigits(hhmm)+":"+padTwoDigits(ss);
		}
		else
		{
			ret=Integer.toString(remainingSeconds);
		}
		return ret;
	}

	public void stop()
	{
		stopWithRestore(true);
	}
	/**
	 * Passing false leaves the last displayed time in the view instead of the text captured at
	 * construction.
	 */
	public void stopWithRestore(boolean restoreInitialTimerText)
	{
		handler.removeCallbacks(this);

		if(textView!=null && restoreInitialTimerText)
			textView.setText(originalText);

		running=false;
	}

	/**
	 * Resets the remaining count as well, but neither redraws nor reschedules.
	 */
	public void setTotalSeconds(int seconds)
	{
		this.totalSeconds = seconds;
		this.remainingSeconds = seconds;
	}


	public void setFinishListener(CountdownListener finishListener)
	{
		this.finishListener = finishListener;
	}

	public boolean restart()
	{
		// Rewinds to the full duration before scheduling, unlike start(), which resumes from
		// whatever count remains.
		remainingSeconds = totalSeconds;

		if (textView != null && !hideText)
			textView.setText(buildDisplayText());

		return start();
	}

	public boolean start()
	{
		// Removing any pending post first keeps repeated start calls from leaving two callbacks
		// queued, which would tick twice per second.
		handler.removeCallbacks(this);

		handler.postDelayed(	this, 1000);

		running=true;

		return true;
	}


	@Override
	public void run()
	{
		//start processing time with current system ticks
		long currentMillis=System.currentTimeMillis();

		//one second less remaining
		remainingSeconds--;


		//update text view
		if(textView!=null)
		{
			//set timer string
			if(!hideText)
				textView.setText(buildDisplayText());

			if(blinkColor!=0)
			{
				//switch text color
				if(textView.getCurrentTextColor()==originalColor)
					textView.setTextColor(blinkColor);
				else
					textView.setTextColor(originalColor);
			}
		}

		// stop() here also puts back the original text, so the final "00"-style time is replaced
		// before the listener runs.
		if(remainingSeconds<=0)
		{
			stop();

			// Blinking may have left the blink color showing on the last tick.
			if(blinkColor!=0 && textView!=null)
				textView.setTextColor(originalColor);

			if(finishListener!=null)
				finishListener.onCountdownFinished();
		}
		else
		{
			handler.removeCallbacks(this);

			//wait only the rest of the second, never less than zero
			long emptyTime=1000-(System.currentTimeMillis()-currentMillis);
			if(emptyTime<0)
				emptyTime=0;
			
			handler.postDelayed(this, emptyTime);
		}

	}

}
