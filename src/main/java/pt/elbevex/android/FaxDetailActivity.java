/*
 * Detail screen for a single fax, working like the call detail: it looks the fax up by "Id", fills
 * the base views, marks it read in the background and reports a changed checkbox on back. A fax
 * has no phone number, so the call button is hidden and the checkbox reads as done rather than
 * replied.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.Date;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Fax;
import pt.elbevex.services.AvilaException;

public class FaxDetailActivity extends AbsMessageDetailActivity
{
  Fax fax = null;
  /**
   * The local read flag is set only after the server accepts it, so a failure leaves the fax
   * unread and the next opening retries.
   */
  private Runnable mSetReadTask = new Runnable()
  {
    public void run()
    {
      try
      {
        mApplicationModel.getAvilaProxy().setItemRead( "fax", fax.getId() );
        fax.setRead( true );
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
    fax = model.getFaxById( id );
    // An urgent fax gets a "! " prefix with only the "!" red.
    if ( fax.getPriority() == Fax.PRIORITY_URGENT )
    {
      Spannable sText = new SpannableString( "! " +  fax.getDesignation() );
      sText.setSpan( new ForegroundColorSpan( Color.RED ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
      mOrigin.setText( sText );
    }
    else
    {
      mOrigin.setText( fax.getDesignation() );
    }
    mTime.setText( mDateFormatter.format( new Date( fax.getDate() ) ));
    mMessageDetails.setText( fax.getSubject() );
    // The same checkbox holds the fax's replied flag but is labelled as done.
    mAnswered.setText( R.string.detail_done );
    mAnswered.setChecked( fax.hasReplied() );
    mTitle.setText( R.string.tab_fax );
    mCallContact.setVisibility( View.GONE );

    if ( !fax.isRead() )
    	new Thread(mSetReadTask).start();
    mApplicationModel.getGoogleTracker().trackPageView( "/fax/detail" );
  }
  protected String getSubjectMsg()
  {
    return getResources().getString( R.string.email_forward_fax_subject );
  }
  protected String getBodyMsg()
  {
    String template = getResources().getString( R.string.email_forward_fax_body );
    // The template gets the designation, the formatted date and the subject, with no phone number,
    // unlike the call template.
    return String.format(template, 
        fax.getDesignation(), 
        mDateFormatter.format( new Date( fax.getDate() ) ),
        fax.getSubject() );
  }
  @Override
  public void onBackPressed() 
  {
    // Only a changed checkbox sends RESULT_OK with the "Checked" and "Id" extras that
    // FaxListActivity.onResult reads.
    if ( fax.hasReplied() == mAnswered.isChecked() )
    {
      super.onBackPressed();
    }
    else
    {
      setResult(Activity.RESULT_OK, new Intent()
        .putExtra( "Checked", mAnswered.isChecked() )
        .putExtra( "Id", fax.getId() ) );
      finish();
    }
    
  }

}
