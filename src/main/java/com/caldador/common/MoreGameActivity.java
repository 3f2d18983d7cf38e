/*
 * Shows a list of other games fetched as JSON from a fixed URL, and opens a store page for the
 * tapped one. onCreate shows a progress dialog. If the network check passes, a background thread
 * downloads the text and posts it to a Handler. handlerCallback then runs on the UI thread, where
 * loadGameList parses the text through loadGameModels and installs a new GameListAdapter. A failed
 * download, a parse error or no connectivity each end in an alert whose button finishes the
 * activity.
 */
package com.caldador.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsarex.superpika.R;
import com.caldador.common.utils.DialogUtils;
import com.caldador.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreGameActivity extends Activity {
	public static final String gameUrl = "http://games.example/data/games/apps.dat";

	ProgressDialog progressDialog;
	ListView gameList;
	GameListAdapter adapter;
	Handler handler;
	/**
	 * Package id of this app. Entries with the same id are dropped, so the list never offers this
	 * app itself.
	 */
	String curPackageId = "com.valsarex.superpika" ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.moregame);

		gameList = (ListView) this.findViewById(R.id.gameList);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("More Games");
		progressDialog.setMessage("Loading game list, Please wait...");
		progressDialog.show();
		// The Handler is created on the UI thread in onCreate, so handlerCallback runs there and
		// may touch views. It must exist before the thread starts.
		handler = new Handler(handlerCallback);

		if(NetworkUtils.checkNetwork(getApplicationContext())){
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String json = NetworkUtils.getString(gameUrl);
						// A message with what 0 carries the downloaded text in obj. A message with
						// what 1 signals any download exception.
						Message msg = handler.obtainMessage(0);
						msg.obj = json;
						handler.sendMessage(msg);
					} catch (Exception e) {
						Message msg = handler.obtainMessage(1);
						handler.sendMessage(msg);
					}
				}
			});
			t.start();
		} else {
			progressDialog.dismiss();
			DialogUtils.alert(this,"Can not connecto to the Internet.",  new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();

				}
			}, null);
		}

		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GameModel game = adapter.getItem(position);

				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + game.packageId));
				startActivity(browserIntent);
			}
		});
	}

	/**
	 * Builds a fresh adapter on each call and sets it on the list only after every entry is added.
	 * A parse error throws before setAdapter, so the list stays empty.
	 */
	private void loadGameList(String jsonString) throws Exception{
		adapter = new GameListAdapter(this);
		
		List<GameModel> games = loadGameModels(jsonString);
		
		for (GameModel gameModel : games) {
			adapter.add(gameModel);
		}
		gameList.setAdapter(adapter);
	}

	private List<GameModel> loadGameModels(String jsonString) throws Exception{
		List<GameModel> games = new ArrayList<GameModel>();
		// Expects a top-level JSON array of objects. getString throws if name, desc, logo or
		// package is missing from any object, which aborts the whole list.
		JSONArray gameArray = new JSONArray(jsonString);
		for (int i = 0; i < gameArray.length(); i++) {
			JSONObject obj = gameArray.getJSONObject(i);
			GameModel game = new GameModel();
			game.gameName = obj.getString("name");
			game.gameDesc = obj.getString("desc");
			game.gameLogoUrl = obj.getString("logo");
			game.packageId = obj.getString("package");
			
			// skip this app itself
			if(!curPackageId.equals(game.packageId)){
				games.add(game);
			}
		}
		
		return games;
	}

	Handler.Callback handlerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					loadGameList((String) msg.obj);
				} catch (Exception e) {
					DialogUtils.alert(MoreGameActivity.this, "Oops! Something wrong!",  new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}, null);
				}
				// The dialog is dismissed both on success and on a parse failure; in the failure
				// case the alert is already showing.
				progressDialog.dismiss();
				break;
			case 1:
				progressDialog.dismiss();
				DialogUtils.alert(MoreGameActivity.this, "Can not download game list.",  new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}, null);
				break;
			default:
				break;
			}
			
			return true;
		}
	};

	
}
