/*
 * Shows an about screen: a list of two logo rows and the app's version text. Tapping the first row
 * opens CollaboratorDetail with that row's top logo and description, and any other row opens
 * WMInfoActivity.
 */
package pt.elbevex.android;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import pt.elbevex.android.common.ApplicationModel;
import pt.elbevex.android.model.Collaborator;

public class InfoActivity extends ListActivity
{
  private InfoAdapter adapter;
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView( R.layout.info_activity );
    adapter = new InfoAdapter( this );
    // This entry must stay at position 0, since onListItemClick picks the screen by position.
    Collaborator c = new Collaborator();
    c.descResId = R.string.elbevex_info;
    c.topLogoResId = R.drawable.info_logo_top_elbevex;
    // logoResId is what the list shows; topLogoResId appears only on the detail screen.
    c.logoResId = R.drawable.info_logo_elbevex;
    adapter.add( c );
    c = new Collaborator();
    c.descResId = R.string.app_name;
    c.topLogoResId = R.drawable.info_logo_waterdog;
    c.logoResId = R.drawable.info_logo_waterdog;
    adapter.add( c );
    setListAdapter( adapter );
    ApplicationModel appContext = (ApplicationModel)getApplicationContext();
    appContext.getGoogleTracker().trackPageView( "/info" );

    // A NameNotFoundException is only printed and leaves the version text view as the layout sets
    // it.
    try
    {
      String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      TextView versionInfo = ( TextView ) findViewById( R.id.version_info );
      versionInfo.setText( versionName+ " \u00a9 2013 Example Labs" );
    }
    catch ( PackageManager.NameNotFoundException e )
    {
      e.printStackTrace();
    }
  }
  @Override
  protected void onListItemClick(ListView l, View v, int position, long id)
  {
    super.onListItemClick(l, v, position, id);
    Collaborator c = adapter.getItem( position );
    Intent i;
    // Only position 0 passes data; WMInfoActivity is started with no extras.
    if ( position < 1 )
    {
      i = new Intent(this, CollaboratorDetail.class);
      i.putExtra( "imgId", c.topLogoResId );
      i.putExtra( "txtId", c.descResId );
    }
    else
    {
      i = new Intent(this, WMInfoActivity.class);
    }
    startActivity( i );        }
  
  class InfoAdapter extends ArrayAdapter<Collaborator>
  {
    public InfoAdapter( Context context )
    {
      // The simple_list_item_1 layout is never inflated, because getView below builds its own view
      // without calling super.
      super( context, android.R.layout.simple_list_item_1 );
    }
    public View getView( int position, View convertView, ViewGroup parent) 
    {
      Collaborator c = getItem( position );
      // A new ImageView is made for every row, with convertView ignored, showing the centred logo
      // over the list item background.
      ImageView view = new ImageView( getContext() );
      view.setScaleType( ImageView.ScaleType.CENTER );
      view.setImageResource( c.logoResId );
      view.setBackgroundResource( R.drawable.list_item_background_indicator );
      return view;
    }

  }
}
