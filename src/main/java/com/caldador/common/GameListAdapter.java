/*
 * Binds GameModel entries to rows of the gameitem layout for a ListView. Each row caches its child
 * views in a holder stored as the view's tag, so a recycled row skips the lookups. The name and
 * description are set directly, and the logo URL goes to the shared ImageLoader.
 */
package com.caldador.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsarex.superpika.R;
import com.caldador.common.utils.ImageLoader;

public class GameListAdapter extends ArrayAdapter<GameModel> {

	/**
	 * Holds the three child views of one row. It is attached with setTag so a recycled row can
	 * reuse them.
	 */
	private class GameItemHolder{
		TextView txtGameName;
		TextView txtGameDesc;
		ImageView imgGameLogo;

	}

	private Context context;

	public ImageLoader imageLoader;

	public GameListAdapter(Context context) {
		super(context, R.layout.gameitem);
		this.context = context;
		imageLoader = ImageLoader.get(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GameItemHolder holder;
		// convertView is null when the list has no row to recycle. Then the layout is inflated
		// with attachToRoot false, because the ListView adds the row itself.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.gameitem, parent, false);
			holder = new GameItemHolder();
			holder.txtGameName = (TextView) v.findViewById(R.id.txtGameName);
			holder.txtGameDesc = (TextView) v.findViewById(R.id.txtGameDesc);
			holder.imgGameLogo = (ImageView) v.findViewById(R.id.imgGameLogo);
			v.setTag(holder);
		} else {
			holder = (GameItemHolder)v.getTag();
		}

		GameModel game = this.getItem(position);
		holder.txtGameName.setText(game.gameName);
		holder.txtGameDesc.setText(game.gameDesc);
		imageLoader.DisplayImage(game.gameLogoUrl, holder.imgGameLogo);
		return v;
	}
}
