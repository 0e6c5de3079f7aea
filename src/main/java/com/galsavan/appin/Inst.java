/*
 * Scans the SD card on a background thread for files ending in .apk, collecting their names and
 * absolute paths in two parallel lists. When the scan ends, a message to the handler fills the
 * list adapter with one row per file and dismisses the progress dialog. Tapping a row opens the
 * file at that index with the package-archive MIME type, so the system installer can handle it.
 * The options menu opens About.
 */
package com.galsavan.appin;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.galsavan.appin.custom.MyListAdapter;
import com.galsavan.appin.custom.MyObj;

import java.io.File;
import java.util.ArrayList;

public class Inst extends ListActivity {
	
	int DIALOG_OK =1;
	/**
	 * apk_name and apk_path are filled in step, so index i in one matches index i in the other and
	 * the list row at that position.
	 */
	ArrayList<String> apk_name = new ArrayList<String>(); 
	ArrayList<String> apk_path = new ArrayList<String>();
	MyListAdapter adp;
	ProgressDialog pd;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_RIGHT_ICON);
        setContentView(R.layout.inst_layout);
        getWindow().setFeatureDrawableResource(
                Window.FEATURE_RIGHT_ICON, R.drawable.icon);
		pd = ProgressDialog.show(this, "Please Wait", "Scanning SD Card for apps", false);
		adp = new MyListAdapter(this);
	    
		// Scan the SD card off the UI thread, then hand back to the handler
		new Thread(){
		public void run() {
			if(new File("/sdcard/").exists())
			{
				search(new File("/sdcard/"));
			}
			else
			{
				// A toast needs a looper, so it is shown from the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(Inst.this, "No SD Card detected", Toast.LENGTH_SHORT).show();
					}
				});
				finish();
			}
			
			// This is sent even when no card was found, so the progress dialog is still dismissed
			// after finish().
			handler.sendEmptyMessage(0);
		}
	}.start();
    }

    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			updateUI();
			pd.dismiss();
		}
	};

	 @Override
	    protected void onListItemClick(ListView l, View v, int position, long id) {
	      super.onListItemClick(l, v, position, id);
	      Intent intent = new Intent(Intent.ACTION_VIEW);
	        // The row position indexes apk_path directly, which relies on the adapter rows having
	        // been added in the same order as the paths.
	        intent.setDataAndType(Uri.fromFile(new File(apk_path.get(position))), "application/vnd.android.package-archive");
	        startActivity(intent);
	    }
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			menu.add("About").setIcon(R.drawable.about);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			startActivity(new Intent(Inst.this,About.class));
			return true;
		}

	private void search(File dir)
	{
		recursive(dir);
	}
	
	private int checkEndsWith(String fileName){
	  
	 return fileName.endsWith(".apk") ? 1 : 0;
	}
	
	protected void recursive(File dir)
	{
	  // listFiles returns null when the directory cannot be read, and the null check skips such
	  // directories.
	  File listFile[] = dir.listFiles();
	  if (listFile != null)
	  {
	    for (int i=0; i<listFile.length; i++)
	    {
	      if (listFile[i].isDirectory())
	      {
	        recursive(listFile[i]);
	      }
	      else
	      {
	          String name = listFile[i].getName();

	          if(checkEndsWith(name)==1)
	          {
	              // Each ".apk" in the name is replaced by a space, so "game.apk" is shown as
	              // "game " with a trailing space.
	              apk_name.add(name.replace(".apk", " "));
	              apk_path.add(listFile[i].getAbsolutePath());
	          }
	      }
	    }
	  }
	}
    
	private void updateUI() {
	 
	  for (int i = 0; i < apk_path.size(); i++) {
	
	    // Add a row to the adapter
	    adp.addItem(new MyObj(apk_name.get(i), null, getResources().getDrawable(R.drawable.memory2)));
	  }
	  setListAdapter(adp);
	}
}
