/*
 * Shows one image and one text, taking both resource ids from the "imgId" and "txtId" extras that
 * InfoActivity sets for its first row.
 */
package pt.elbevex.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class CollaboratorDetail extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.collaborator_detail);
      Bundle extras = getIntent().getExtras();
      // The extras must be present, since getExtras returns null when none were put.
      int imgId = extras.getInt("imgId");
      int txtId = extras.getInt("txtId"); 
      ImageView image = ( ImageView) findViewById( R.id.info_image );
      image.setImageResource( imgId );
      TextView txt = (TextView )findViewById( R.id.info_text );
      txt.setText( txtId );
  }
}
