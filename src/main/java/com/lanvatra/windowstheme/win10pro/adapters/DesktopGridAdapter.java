/*
 * Backs a fixed 28-cell desktop grid with a list of launcher items, placing each item by its grid
 * index rather than its list position. getView finds a cell's item through getItemAt and fills a
 * DragIconView by sort order: 1 from a web URL, an installed package's icon or a mapped resource;
 * 4 with a resource icon and a language-picked label; 3 with a theme icon; any other as a folder.
 * addItem and deleteItem write to ItemRepository, and loadItems, reloadItems and onItemChanged
 * rebuild the list from everything the repository returns. updateItemPaths and clearItemIcons
 * rewrite the items' ExtraA icon paths before a redraw, and every cell sends its touch, click and
 * long-click events to the shared partials view.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_dragviews.DragIconView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.DesktopPartialsView;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.defaults.ItemRepository;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.BitmapLoader;
import com.lanvatra.windowstheme.win10pro.helpers.IconMapper;
import com.lanvatra.windowstheme.win10pro.helpers.LocaleHelper;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import java.util.ArrayList;

import static com.lanvatra.windowstheme.win10pro.helpers.Paths.THEMES_FOLDER;

public class DesktopGridAdapter extends BaseAdapter
{

	/**
	 * Used for repository access, resources, the package manager and the current theme.
	 */
	private Context context;



	/**
	 * Registered as the touch, click and long-click listener of every cell that getView returns.
	 */
	private DesktopPartialsView partialsView;


	/**
	 * Copied into every cell on each getView call. It changes only through setEditMode, which also
	 * redraws the grid.
	 */
	private boolean editMode=false;
	private GridView gridView;
	private ArrayList<LauncherItem> items=new ArrayList<>();
	private LayoutInflater inflater;

	public DesktopGridAdapter(Context context, GridView gridView, DesktopPartialsView partialsView, ArrayList<LauncherItem> items)  {
		this.context = context;

		this.gridView = gridView;
		this.partialsView = partialsView;
		// Keeps the caller's list reference, not a copy, so the clear-and-refill in loadItems and
		// the two reload methods empties and refills the caller's list as well.
		this.items=items;
		inflater = LayoutInflater.from(context);
		initialize();

	}

	// Setup hook; currently does nothing.
	private void initialize() {

	}

	/**
	 * Returns the first item whose grid index equals position, or null. An unpinned item of sort order
	 * 3 is skipped rather than returned, so a later item at the same index can still fill the
	 * cell.
	 */
	public LauncherItem getItemAt(int position) {

		// Linear scan in list order. If several items share an index, the first non-type-3 item or
		// the first pinned type-3 item wins. An index with no match yields null, which getView
		// draws as an empty cell.
		for (final LauncherItem item : items) {

			if (item.getGridIndex() == position) {

				// items of type 3 only occupy a cell while pinned
				if (item.getSortOrder() == 3){
					if (item.isPinned()) {

						return item;
					}
				}
				else{

					return item;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the live list, so a caller's edits show up after the next notifyDataSetChanged.
	 */
	public ArrayList<LauncherItem> getItems(){
		return this.items;
	}

	public void updateItemPaths(Context ctx, InstalledTheme installedTheme){

		String recycleBinName=installedTheme.getRecycleBinIcon().substring(0,installedTheme.getRecycleBinIcon().lastIndexOf("."));
		// An item whose package name matches no theme component keeps its current ExtraA.
		for (int i = 0; i < items.size(); i++) {

			// Every item gets the theme's preview path in ExtraB, whether or not it matches a
			// component.
			items.get(i).setExtraB(installedTheme.getPreviewPath());
			// Each theme component name must contain a dot, because with no dot substring(0, -1)
			// throws. The text before the last dot is compared with the item's package name. For
			// example, component "x.png" matches package "x" and sets ExtraA to THEMES_FOLDER +
			// folder + "/x.png". The icons are tried in this order and the first match wins.
			if(items.get(i).getPackageName().equals(installedTheme.getComputerIcon().substring(0,installedTheme.getComputerIcon().lastIndexOf(".")))){
				items.get(i).setExtraA(THEMES_FOLDER.concat(installedTheme.getFolder().concat("/" + installedTheme.getComputerIcon())));
			}
			else if(items.get(i).getPackageName().equals(installedTheme.getRecycleBinIcon().substring(0,installedTheme.getRecycleBinIcon().lastIndexOf(".")))){
				items.get(i).setExtraA(THEMES_FOLDER.concat(installedTheme.getFolder().concat("/" + installedTheme.getRecycleBinIcon())));
			}
			else if(items.get(i).getPackageName().equals(installedTheme.getFolderIcon().substring(0,installedTheme.getFolderIcon().lastIndexOf(".")))){
				items.get(i).setExtraA(THEMES_FOLDER.concat(installedTheme.getFolder().concat("/" + installedTheme.getFolderIcon())));
			}
			else if(items.get(i).getPackageName().equals(installedTheme.getNetworkIcon().substring(0,installedTheme.getNetworkIcon().lastIndexOf(".")))){
				items.get(i).setExtraA(THEMES_FOLDER.concat(installedTheme.getFolder().concat("/" + installedTheme.getNetworkIcon())));
			}
			else if(items.get(i).getPackageName().equals(installedTheme.getControlPanelIcon().substring(0,installedTheme.getControlPanelIcon().lastIndexOf(".")))){
				items.get(i).setExtraA(THEMES_FOLDER.concat(installedTheme.getFolder().concat("/" + installedTheme.getControlPanelIcon())));
			}
		}

		notifyDataSetChanged();
	}

	public void addItem(LauncherItem item) {

		// Sort order 3 must be an AppItem and 2 a FolderItem, or the cast throws
		// ClassCastException. Any sort order other than 1, 2 or 3 is neither stored nor added, yet
		// the grid still redraws.
		if (item.getSortOrder() == 3) {

			AppItem appItem = (AppItem) item;

			items.add(appItem);
			// The item is appended in memory and also inserted in the repository, so the grid
			// reflects it without a reload.
			ItemRepository.getInstance(this.context).insertApp(appItem);
		}
		else if (item.getSortOrder() == 2){
			FolderItem folderItem = (FolderItem) item;

			items.add(folderItem);
			ItemRepository.getInstance(this.context).insertApp(folderItem);
		}
		else if (item.getSortOrder() == 1) {
			items.add(item);
			ItemRepository.getInstance(this.context).insertApp(item);
		}

		notifyDataSetChanged();
	}

	public void setEditMode(boolean mode) {

		editMode = mode;

		notifyDataSetChanged();
	}


	/**
	 * This, onItemChanged and reloadItems all do the same full rebuild: clear, refill from the
	 * repository, redraw.
	 */
	public void loadItems() {

		items.clear();

		items.addAll(ItemRepository.getInstance(this.context).getAllItems());

		notifyDataSetChanged();
	}

	public void onItemChanged(LauncherItem item){

		items.clear();

		items.addAll(ItemRepository.getInstance(this.context).getAllItems());

		notifyDataSetChanged();
	}

	public void reloadItems() {

		items.clear();

		items.addAll(ItemRepository.getInstance(this.context).getAllItems());

		notifyDataSetChanged();
	}

	/**
	 * Only the repository entry is removed. The in-memory list and the grid keep the item until
	 * one of the reload methods runs.
	 */
	public void deleteItem(LauncherItem item) {


		ItemRepository.getInstance(context).deleteApp(item);
	}

	/**
	 * With ExtraA null, theme "01" cells fall back to the item's icon resource in getView.
	 */
	public void clearItemIcons() {

		for (int i = 0; i < items.size(); i++) {

			items.get(i).setExtraA(null);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// The grid always has 28 cells, however many items there are. An item whose grid index
		// lies outside 0 to 27 is never shown.
		return 28;
	}

	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {

		// Cells are identified only by position, which also serves as the id.
		return position;
	}

	/**
	 * A BitmapDrawable icon is returned as its own bitmap. An adaptive icon has its background and
	 * foreground layered and drawn into a new ARGB_8888 bitmap at the layered drawable's intrinsic
	 * size. Any other drawable type, or a package that is not found, gives null.
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private static Bitmap loadAppIcon(PackageManager pm, String appPackageName) {

		Bitmap bitmap = null;

		try {

			Drawable drawable = pm.getApplicationIcon(appPackageName);

			if (drawable instanceof BitmapDrawable) {

				return ((BitmapDrawable) drawable).getBitmap();
			}
			else if (drawable instanceof AdaptiveIconDrawable) {

				Drawable backgroundDr = ((AdaptiveIconDrawable) drawable).getBackground();
				Drawable foregroundDr = ((AdaptiveIconDrawable) drawable).getForeground();

				Drawable[] layers = new Drawable[2];

				layers[0] = backgroundDr;
				layers[1] = foregroundDr;

				LayerDrawable layerDrawable = new LayerDrawable(layers);

				int width = layerDrawable.getIntrinsicWidth();
				int height = layerDrawable.getIntrinsicHeight();

				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

				// The layers are drawn to fill the whole bitmap, so both are scaled to the same
				// bounds.
				layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				layerDrawable.draw(canvas);
			}
		}
		catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DragIconView dragIconView = null;

		if (convertView == null) {

			dragIconView = new DragIconView(context);
			dragIconView.isEmptyCell = true;
		}
		else {

			// A recycled view is reused as is; the branches below overwrite or clear its icon,
			// text and tag.
			dragIconView = (DragIconView) convertView;
		}

		initialize();

		LauncherItem item = getItemAt(position);

		// Only an item with a null or empty icon name is drawn. An item that has an icon name is
		// cleared just like an empty cell.
		if ((item != null) && (item.getIconName()==null || item.getIconName().equals(""))){

			if (item.getSortOrder() == 1){
				// A package name containing "http" is treated as an image URL and loaded directly.
				if (item.getPackageName().contains("http")){

					dragIconView.setImageUrl(item.getPackageName());
				}
				else if (item.getPackageName().equals("package_name")){

					// For the "package_name" marker, the custom title holds the installed package
					// whose icon is shown, and the item must be an AppItem.
					final AppItem appItem = (AppItem) item;

					try {
						// A null or empty custom title leaves the icon untouched, and a package
						// that cannot be found is caught below and only logged.
						if (appItem.getCustomTitle() != null && !appItem.getCustomTitle().equals("")) {

							PackageManager pm = context.getPackageManager();

							Bitmap bitmap = null;
							ApplicationInfo app = pm.getApplicationInfo(appItem.getCustomTitle(), 0);

							// An icon id of 0 means the package declares no icon, so no image is
							// set.
							if (app.icon != 0) {

								Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
										"://" + appItem.getCustomTitle() + '/'
										+ app.icon);
								if (imageUri != null) {
									dragIconView.setImageUrl(String.valueOf(imageUri));
								}
								else {
									Drawable appImage = AppLauncher.getAppContext().getPackageManager().getApplicationIcon(appItem.getCustomTitle());
									if (appImage != null) {

										appItem.setIcon(appImage);
										dragIconView.setImageDrawable(appImage);
									}
									else {
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

											bitmap = loadAppIcon(AppLauncher.getAppContext().getPackageManager(),
													appItem.getCustomTitle());
											dragIconView.setIconBitmap(context,bitmap);
										}
									}
								}
							}
						}
					}
					catch (PackageManager.NameNotFoundException e) {

						e.printStackTrace();
					}
					catch (Exception e) {

						e.printStackTrace();
					}
				}
				else{
					// Any other package name is mapped to a bundled icon resource by IconMapper.
					dragIconView.setImageResource(IconMapper.getIconResource(item.getPackageName()));
					if (!item.getSubtitle().equals("")){
						dragIconView.setText(item.getSubtitle());
					}

					dragIconView.setTag(item);
				}
				// The subtitle is set again on every type-1 path, so it overrides any text set
				// above.
				dragIconView.setText(item.getSubtitle());
				if (item.getExtraB() != null){
					dragIconView.setTextColor(item.getExtraB());
				}
				else{
					dragIconView.setTextColor(Color.WHITE);
				}
				dragIconView.setTag(item);
				// Marks the cell as occupied. clearCell is used for the empty case instead.
				dragIconView.isEmptyCell = false;
			}
			else if(item.getSortOrder()==4){
				dragIconView.setImageResource(item.getIconResId());
				// The language code comes from the saved setting. Any code other than "hi", "in"
				// or "vi" shows the subtitle unchanged.
				switch (LocaleHelper.getSavedLanguage(AppLauncher.getAppContext())) {

				case "hi":
					if (item.getTitle().equals("id_ads")){
						dragIconView.setText(context.getResources().getString(R.string.language_hindi_remove_ads__second));
					}else if (item.getTitle().equals("id_themes")){
						dragIconView.setText(context.getResources().getString(R.string.language_hindi_my_themes__second));
					}
					break;
				case "in":
					if (item.getTitle().equals("id_ads")){
						dragIconView.setText(context.getResources().getString(R.string.language_indo_remove_ads__second));
					}else if (item.getTitle().equals("id_themes")){
						dragIconView.setText(context.getResources().getString(R.string.language_indo_my_themes__second));
					}
					break;
				case "vi":
					if (item.getTitle().equals("id_ads")){
						dragIconView.setText(context.getResources().getString(R.string.language_vietnam_remove_ads__second));
					}else if (item.getTitle().equals("id_themes")){
						dragIconView.setText(context.getResources().getString(R.string.language_vietnam_my_themes__second));
					}
					break;
				default:
					dragIconView.setText(item.getSubtitle());
					break;
				}

				if (item.getExtraB() != null){
					dragIconView.setTextColor(item.getExtraB());
				}
				else{
					dragIconView.setTextColor(Color.WHITE);
				}
				initialize();
				dragIconView.setTag(item);
				dragIconView.isEmptyCell = false;
			}
			else {
				// Only pinned type-3 items reach this branch from getItemAt.
				if (item.getSortOrder() == 3){
					if (!item.isPinned()){

						dragIconView.clearCell(dragIconView);
					}
					else{

						// Theme "01" uses ExtraA as an icon file path when it is set, and the
						// item's icon resource otherwise. Any other theme reads THEMES_FOLDER + theme +
						// "/" + package name + ".png". For example, theme "02" and package "x"
						// give THEMES_FOLDER + "02/x.png".
						if (ThemeColors.getCurrentTheme(context).equals("01")){

							if (item.getExtraA() != null){

								dragIconView.setIconBitmap(context,BitmapLoader.decodeBitmapFile(context,item.getExtraA(), null));
							}
							else{
								dragIconView.setImageResource(item.getIconResId());
							}
						}
						else{

							dragIconView.setIconBitmap(context,BitmapLoader.decodeBitmapFile(context,THEMES_FOLDER.concat(ThemeColors.getCurrentTheme(context).concat("/".concat(item.getPackageName().concat(".png")))), null));
							// Text color is set here only for themes other than "01".
							if (item.getExtraB() != null){
								dragIconView.setTextColor(item.getExtraB());
							}
							else{
								dragIconView.setTextColor(Color.WHITE);
							}
						}
						// Only the four built-in subtitles "User", "This PC", "Google" and
						// "Recycle Bin" are translated; any other subtitle is shown as stored.
						switch (LocaleHelper.getSavedLanguage(AppLauncher.getAppContext())) {

							case "hi":{
								switch(item.getSubtitle()){
									case "User":
										dragIconView.setText(context.getResources().getString(R.string.language_hindi_user__second));
										break;
									case "This PC":
										dragIconView.setText(context.getResources().getString(R.string.language_hindi_this_pc__second));
										break;
									case "Google":
										dragIconView.setText(context.getResources().getString(R.string.language_hindi_google__second));
										break;
									case "Recycle Bin":
										dragIconView.setText(context.getResources().getString(R.string.language_hindi_recycle__second));
										break;
									default:
										dragIconView.setText(item.getSubtitle());
										break;
								}
								break;
							}
							case "in":{
								switch(item.getSubtitle()){
									case "User":
										dragIconView.setText(context.getResources().getString(R.string.language_indo_user__second));
										break;
									case "This PC":
										dragIconView.setText(context.getResources().getString(R.string.language_indo_this_pc__second));
										break;
									case "Google":
										dragIconView.setText(context.getResources().getString(R.string.language_indo_google__second));
										break;
									case "Recycle Bin":
										dragIconView.setText(context.getResources().getString(R.string.language_indo_recycle__second));
										break;
									default:
										dragIconView.setText(item.getSubtitle());
										break;
								}
								break;
							}
							case "vi":{
								switch(item.getSubtitle()){
									case "User":
										dragIconView.setText(context.getResources().getString(R.string.language_vietnam_user_second));
										break;
									case "This PC":
										dragIconView.setText(context.getResources().getString(R.string.language_vietnam_this_pc__second));
										break;
									case "Google":
										dragIconView.setText(context.getResources().getString(R.string.language_vietnam_google__second));
										break;
									case "Recycle Bin":
										dragIconView.setText(context.getResources().getString(R.string.language_vietnam_recycle__second));
										break;
									default:
										dragIconView.setText(item.getSubtitle());
										break;
								}
								break;
							}
							// For languages without their own strings, the built-in subtitles
							// still go through the app's default string resources.
							default: {
								switch(item.getSubtitle()){
									case "User":
										dragIconView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_user__second));
										break;
									case "This PC":
										dragIconView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_this_pc__second));
										break;
									case "Google":
										dragIconView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_google__second));
										break;
									case "Recycle Bin":
										dragIconView.setText(AppLauncher.getAppContext().getResources().getString(R.string.app_recycle_bin__second));
										break;
									default:
										dragIconView.setText(item.getSubtitle());
										break;
								}
								break;
							}
						}
						initialize();
						dragIconView.setTag(item);
						dragIconView.isEmptyCell = false;
					}
				}
				else{
					// Every sort order other than 1, 3 and 4 uses the same icon rules as a pinned
					// type-3 item.
					if (ThemeColors.getCurrentTheme(context).equals("01")){
						if (item.getExtraA() != null){
							dragIconView.setIconBitmap(context,BitmapLoader.decodeBitmapFile(context, item.getExtraA(), null));
						}
						else{
							dragIconView.setImageResource(item.getIconResId());
						}
					}
					else{
						dragIconView.setIconBitmap(context,BitmapLoader.decodeBitmapFile(context,THEMES_FOLDER.concat(ThemeColors.getCurrentTheme(context).concat("/".concat(item.getPackageName().concat(".png")))), null));
						if (item.getExtraB() != null){
							dragIconView.setTextColor(item.getExtraB());
						}
						else{
							dragIconView.setTextColor(Color.WHITE);
						}
					}
					// In Hindi, Indonesian and Vietnamese the label is always the translated word
					// for folder, whatever the subtitle says.
					switch (LocaleHelper.getSavedLanguage(AppLauncher.getAppContext())) {

						case "hi":
							dragIconView.setText(context.getResources().getString(R.string.language_hindi_folder__second));
							break;

						case "in":
							dragIconView.setText(context.getResources().getString(R.string.language_indo_folder__second));
							break;

						case "vi":
							dragIconView.setText(context.getResources().getString(R.string.language_vietnam_folder__second));
							break;

						default: {

							dragIconView.setText(item.getSubtitle());
							break;
						}
					}
					dragIconView.setTag(item);
					dragIconView.isEmptyCell = false;
				}
			}
		}
		else {

			// Covers both an empty cell and an item that has an icon name.
			dragIconView.clearCell(dragIconView);
		}

		// Set on every call, so a recycled view reports the cell it is now showing.
		dragIconView.setCellNumber(position);

		dragIconView.setEditMode(editMode);

		// The shared partials view receives all three kinds of event for every cell, and the item
		// stored as the tag travels with the view.
		dragIconView.setOnTouchListener(partialsView);
		dragIconView.setOnClickListener(partialsView);
		dragIconView.setOnLongClickListener(partialsView);

		return dragIconView;
	}
}
