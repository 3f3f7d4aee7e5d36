/*
 * Detail screen for a single call: it looks the call up by the "Id" extra and fills the base
 * views. It marks the call read on the server in the background, and on back it reports a changed
 * replied checkbox to the list.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Date;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Call;
import pt.elbevex.services.AvilaException;

public class CallDetailActivity extends AbsMessageDetailActivity
{
  private Call call;
  /**
   * Runs on its own thread. The local read flag is set only after the server call succeeds, so on
   * an AvilaException the call stays unread and the next opening tries again.
   */
  private Runnable mSetReadTask = new Runnable()
  {
    public void run()
    {
      try
      {
        mApplicationModel.getAvilaProxy().setItemRead( "call", call.getId() );
        call.setRead( true );
      }
      catch ( AvilaException e )
      {
        e.printStackTrace();
      }
    }
  };
  
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate( savedInstanceState );
    Bundle extras = getIntent().getExtras();
    long id = extras.getLong( "Id" );
    ApplicationModel model = (ApplicationModel) getApplicationContext();
    call = model.getCallById(id);
    // An urgent call gets a "! " prefix with only its first character red (span 0 to 1).
    if ( call.getPriority() == Call.PRIORITY_URGENT )
    {
      Spannable sText = new SpannableString( "! " + call.getDesignation() );
      sText.setSpan( new ForegroundColorSpan( Color.RED ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
      mOrigin.setText( sText );
    }
    else
    {
      mOrigin.setText( call.getDesignation() );
    }
    mTime.setText( mDateFormatter.format( new Date( call.getDate() ) ));
    mMessageDetails.setText( call.getSubject() );
    mAnswered.setChecked( call.hasReplied() );
    mCallContact.setText( call.getPhoneNumber() );
    mTitle.setText( R.string.tab_calls );

    if ( !call.isRead() )
    	new Thread(mSetReadTask).start();
    mApplicationModel.getGoogleTracker().trackPageView( "/call/detail" );

  }
  protected String getSubjectMsg()
  {
    return getResources().getString( R.string.email_forward_call_subject );
  }
  protected String getBodyMsg()
  {
    String template = getResources().getString( R.string.email_forward_call_body );
    // The template gets, in order, the designation, the formatted date, the phone number and the
    // subject.
    return String.format(template, 
        call.getDesignation(), mDateFormatter.format( new Date( call.getDate() ) ),
        call.getPhoneNumber(), call.getSubject() ); 
  }

  @Override
  public void onBackPressed() 
  {
    // An unchanged checkbox takes the normal back path, which ends with the default canceled
    // result. Only a change sends RESULT_OK with the "Checked" and "Id" extras that
    // CallsListActivity.onResult reads.
    if ( call.hasReplied() == mAnswered.isChecked() )
    {
      super.onBackPressed();
    }
    else
    {
      setResult(Activity.RESULT_OK, new Intent()
        .putExtra( "Checked", mAnswered.isChecked() )
        .putExtra( "Id", call.getId() ) );
      finish();
    }
    
  }
}
