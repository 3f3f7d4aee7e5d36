/*
 * Base detail screen for one message: it inflates the shared message_detail layout, caches its
 * views for subclasses to fill, and handles the shared buttons for delete, email forward and phone
 * calls. Subclasses fill the views after super.onCreate and override getSubjectMsg, getBodyMsg and
 * onCheckChanged. sendEmail reads the first two when the button is pressed, and the checkbox
 * listener forwards every change to the third.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import pt.elbevex.android.common.ApplicationModel;

public class AbsMessageDetailActivity extends Activity 
{
  protected TextView mOrigin;
  protected TextView mTime;
  protected TextView mTitle;
  protected Button mSendEmail;
  protected Button mContactAvila;
  protected Button mCallContact;
  protected TextView mMessageDetails;
  protected TextView mType;
  protected CheckBox mAnswered;
  protected SimpleDateFormat mDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Marks the checkbox's parent as selected so the whole row follows the checked state, then calls
   * the subclass hook. The listener is attached before subclasses call setChecked, so a starting
   * value of true also runs through here.
   */
  protected CompoundButton.OnCheckedChangeListener mCheckChangedCallBack = new CompoundButton.OnCheckedChangeListener()
  {                        
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
    {
      ((View) buttonView.getParent()).setSelected( isChecked );
      onCheckChanged( isChecked );
    }
  };
  protected ApplicationModel mApplicationModel;
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message_detail);
    
    mApplicationModel = (ApplicationModel)getApplicationContext();
    mOrigin = (TextView) findViewById( R.id.call_number );
    mTime = (TextView)findViewById( R.id.call_time );
    mTitle = (TextView)findViewById( R.id.top_header );
    mSendEmail = (Button)findViewById( R.id.send_email );
    mContactAvila = (Button)findViewById( R.id.contact_avila_center );
    mCallContact = (Button)findViewById( R.id.btn_call_phone );
    mMessageDetails = (TextView) findViewById( R.id.message_details );
    mType = (TextView) findViewById( R.id.item_mail_type );
    mAnswered = (CheckBox)findViewById( R.id.message_answered );
    mAnswered.setOnCheckedChangeListener(mCheckChangedCallBack);
  }

   /**
    * Empty by default, for screens that ignore the checkbox.
    */
   protected void onCheckChanged(boolean isChecked)
   {
   }
   
   protected String getSubjectMsg()
   {
     return "";
   }
   protected String getBodyMsg()
   {
     return "";
   }
  //Finish the activity with the delete result code
  public void deleteRecord(View view)
  {
    // RESULT_FIRST_USER is kept apart from RESULT_OK, which the detail screens use for a changed
    // check state.
    setResult(RESULT_FIRST_USER);
    finish();
  }

  //Start an Intent to send the email
  public void sendEmail(View view)
  {
    // Both strings come from subclass overrides; the defaults here give an empty subject and body.
    String subject = getSubjectMsg();
    String message = getBodyMsg();

    Intent emailIntent = new Intent(Intent.ACTION_SEND);  
    // The message/rfc822 type limits the chooser to email apps.
    emailIntent.setType("message/rfc822");  
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);  
    emailIntent.putExtra(Intent.EXTRA_TEXT, message); 
    startActivity(Intent.createChooser(emailIntent, getString( R.string.email_intent_title )));    
  }
  public void callContact(View view) 
  {
    // Acts only for the call button, whose text a subclass sets to the number to dial.
    if (view == mCallContact)
      {
        CharSequence contact = mCallContact.getText();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + contact));
        startActivity(intent);
      }
  }
  public void contactAvilaCenter(View view) 
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The number comes from the proxy's current session, which must exist when this runs.
    intent.setData(Uri.parse("tel:" + mApplicationModel.getAvilaProxy().getCurrentSession().getContactCenter()));
    startActivity(intent);
  }
}
