/*
 * Lists faxes in the same way as the call list: a background thread fills a FaxAdapter and reveals
 * it on the UI thread, and refresh repeats the load. A changed done state coming back from
 * FaxDetailActivity is sent to the server by UpdateFaxDone. Queued deletions go to the server
 * through commitDeleteItems with the "fax" item type.
 */
package pt.elbevex.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.common.GenericListAdapter;
import pt.elbevex.android.model.Fax;
import pt.elbevex.services.AvilaException;

public class FaxListActivity extends ItemListActivity
{

  /**
   * Uses the shared mApplicationModel, and the flipper moves to the list only after the adapter is
   * set on the UI thread.
   */
  private final Runnable mGetFaxesTask = new Runnable() 
  {
    public void run() 
    {
      List<Fax> faxes = mApplicationModel.getFaxes(true);
      mItemAdapter = new FaxAdapter( getBaseContext(), faxes );
      runOnUiThread(new Runnable()
      {
        public void run() 
        {
          setListAdapter( mItemAdapter );
          mFlipper.showNext();
        }
      });
    }
  };
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    new Thread(mGetFaxesTask).start();
    mApplicationModel.getGoogleTracker().trackPageView( "/faxes" );
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
      super.onOptionsItemSelected( item );
      if (item.getItemId() == R.id.menu_refresh)
      {
          // Going back to the previous child before reloading keeps it paired with the showNext
          // that ends the load.
          mFlipper.showPrevious();
          new Thread(mGetFaxesTask).start();
      }

      return true;
  }
  
  @Override
  public Class<?> getDetailClass()
  {
    return FaxDetailActivity.class;
  }

  @Override
  protected void onResult( Intent data )
  {
    // Missing extras give id 0 and unchecked.
    long id = data.getLongExtra( "Id", 0 );
    Fax fax = mApplicationModel.getFaxById(id);
    boolean checked = data.getBooleanExtra( "Checked", false );
    new UpdateFaxDone( fax ).execute( checked );
  }

  private class FaxAdapter extends GenericListAdapter<Fax>
  {
    public FaxAdapter( Context context, List<Fax> list )
    {
      super( context, list );
    }
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
      View newView = super.getView( position, convertView, parent );
      Fax fax = getItem( position );
      TextView sender = (TextView)newView.findViewById( R.id.item_sender );
      // Urgent faxes get a "! " prefix. Span 0 to 1 turns only the "!" red, and
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges uncoloured.
      if ( fax.getPriority() == Fax.PRIORITY_URGENT )
      {
        Spannable sText = new SpannableString( "! " +  fax.getDesignation() );
        sText.setSpan( new ForegroundColorSpan( Color.RED ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        sender.setText( sText );
      }
      else
      {
        sender.setText( fax.getDesignation() );
      }
      return newView;
    }
    @Override
    protected void commitDeleteItems()
    {
      try
      {
        // One failed delete throws out of the loop and leaves later items unsent; the queue is
        // cleared regardless.
        for (Fax c : this.undoItems) 
        {
            ( (ApplicationModel)getApplication() ).getAvilaProxy().deleteItem( "fax", c.getId() ); 
        }
      }
      catch ( AvilaException e )
      {
        e.printStackTrace();
      }
      this.undoItems.clear();
    }
  }

  private class UpdateFaxDone extends AsyncTask<Boolean, Void, Boolean> 
  {
    private Fax mFax;
    private String mMessage;
    private UpdateFaxDone( Fax m )
    {
	   this.mFax = m;
    }

    @Override
    protected void onPreExecute()
    {
    }
    @Override
    protected Boolean doInBackground(Boolean... params) 
    {
      boolean isChecked = params[0];
      try
      {
        // The local replied flag and the message change only after the server accepts the new done
        // state.
        mApplicationModel.getAvilaProxy().setItemDone( "fax", mFax.getId(), ( isChecked ));
        
        String templateMsg = getString( R.string.list_msg_updated );
        String done = getString( R.string.detail_done ).toLowerCase();
        // The item word here is the literal "Fax", not a plural resource as in the call list. An
        // unchecked box puts the not text before the done word.
        mMessage = ( isChecked) 
                  ? String.format( templateMsg, "Fax", done )
                  :  String.format( templateMsg, "Fax", getString( R.string.text_not ) + " " + done );
        
        mFax.setReplied( isChecked );
        return true;
      }
      catch ( AvilaException e )
      {
        e.printStackTrace();
      }
      return false;
    }
    @Override
    protected void onPostExecute( Boolean result )
    {
      if ( result ) 
        Toast.makeText( getBaseContext(), mMessage, Toast.LENGTH_SHORT ).show();
      else
        Toast.makeText( getBaseContext(), String.format( getString( R.string.list_msg_problem ), "fax" ), Toast.LENGTH_SHORT ).show();
      
      // The adapter is null until the first load has built it, so in that case only the toast
      // appears.
      if ( mItemAdapter != null )
      {
        mItemAdapter.setItemEnabled( ListView.INVALID_POSITION );
        mItemAdapter.notifyDataSetChanged();
      }
    }
  }
}
