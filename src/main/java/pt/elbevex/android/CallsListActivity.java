/*
 * Lists calls: a background thread loads them into a CallAdapter and shows the list on the UI
 * thread, and the refresh menu repeats that load. A result from CallDetailActivity is pushed to
 * the server by UpdateCallDone. Deleting rows goes through the adapter's undo list, which
 * commitDeleteItems sends to the server. mItemAdapter and mFlipper are shared with the base list
 * activity, and the flipper moves forward once each load ends.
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
import pt.elbevex.android.model.Call;
import pt.elbevex.services.AvilaException;

public class CallsListActivity extends ItemListActivity
{

  /**
   * Builds the adapter off the UI thread, then switches back to it, because setListAdapter and the
   * flipper may only be touched on the UI thread.
   */
  private final Runnable mGetCallsTask = new Runnable() 
  {
    public void run() 
    {
      List<Call> calls = ((ApplicationModel)getApplication()).getCalls(true);
      mItemAdapter = new CallAdapter( getBaseContext(), calls );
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
    
    new Thread(mGetCallsTask).start();
    mApplicationModel.getGoogleTracker().trackPageView( "/calls" );
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
      super.onOptionsItemSelected( item );
      if (item.getItemId() == R.id.menu_refresh)
      {
          // Stepping back first pairs with the showNext at the end of the load, so the flipper
          // lands on the same child after each refresh.
          mFlipper.showPrevious();
          new Thread(mGetCallsTask).start();
      }

      return true;
  }
  @Override
  protected void onResult( Intent data )
  {
	    // Missing extras fall back to id 0 and unchecked.
	    long id = data.getLongExtra( "Id", 0 );
	    Call call = mApplicationModel.getCallById(id);
	    boolean checked = data.getBooleanExtra( "Checked", false );
	    new UpdateCallDone( call ).execute( checked );
  }


  public class CallAdapter extends GenericListAdapter<Call>
  {
    public CallAdapter( Context context, List<Call> list )
    {
      super( context, list );
    }
    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
      View newView = super.getView( position, convertView, parent );
      Call call = getItem( position );
      TextView sender = (TextView)newView.findViewById( R.id.item_sender );
      // Same urgent marker as the detail screen.
      if ( call.getPriority() == Call.PRIORITY_URGENT )
      {
        Spannable sText = new SpannableString( "! " + call.getDesignation() );
        sText.setSpan( new ForegroundColorSpan( Color.RED ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        sender.setText( sText );
      }
      else
      {
        sender.setText( call.getDesignation() );
      }
      return newView;
    }
    @Override
    protected void commitDeleteItems()
    {
      try
      {
        // Each queued item is deleted on the server. An AvilaException stops the loop at that
        // item, and the queue is cleared either way, so later items are not retried.
        for (Call c : this.undoItems) 
        {
            ( (ApplicationModel)getApplication() ).getAvilaProxy().deleteItem( "call", c.getId() ); 
        }
      }
      catch ( AvilaException e )
      {
        e.printStackTrace();
      }
      this.undoItems.clear();
    }
  }
  private class UpdateCallDone extends AsyncTask<Boolean, Void, Boolean> 
  {
    private Call mCall;
    private String mMessage;
    private UpdateCallDone( Call c )
    {
	   this.mCall = c;
    }
    @Override
    protected Boolean doInBackground(Boolean... params) 
    {
      boolean isChecked = params[0];
      try
      {
        // The server is updated first; the toast text and the local replied flag are set only once
        // it succeeds.
        mApplicationModel.getAvilaProxy().setItemDone( "call", mCall.getId(), ( isChecked ));
        
        String templateMsg = getString( R.string.list_msg_updated );
        // Quantity 1 picks the singular word for call.
        String callText = getResources().getQuantityText( R.plurals.text_calls, 1 ).toString();
        String replied = getString( R.string.detail_replied ).toLowerCase();
        // For a checked box the template gets the call word and the lowercase replied word;
        // otherwise the not text goes in front of the replied word.
        mMessage = ( isChecked) 
                  ? String.format( templateMsg, callText, replied )
                  :  String.format( templateMsg, callText, getString( R.string.text_not ) + " " + replied );
        
        mCall.setReplied( isChecked );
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
    	String callText = getResources().getQuantityText( R.plurals.text_calls, 1 ).toString();
    	if ( result ) 
        Toast.makeText( getBaseContext(), mMessage, Toast.LENGTH_SHORT ).show();
      else
        Toast.makeText( getBaseContext(), String.format( getString( R.string.list_msg_problem ), callText.toLowerCase() ), Toast.LENGTH_SHORT ).show();
      
      // The adapter is null until the first load task has run, so a result arriving earlier only
      // shows the toast.
      if ( mItemAdapter != null )
      {
        mItemAdapter.notifyDataSetChanged();
        mItemAdapter.setItemEnabled( ListView.INVALID_POSITION );
      }
    }
  }

@Override
public Class<?> getDetailClass() 
{
	return CallDetailActivity.class;
}
}
