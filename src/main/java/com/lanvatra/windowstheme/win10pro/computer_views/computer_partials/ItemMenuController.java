/*
 * Shows a context menu popup next to a desktop or list item and runs the action of whichever entry
 * the user taps. Callers get the shared popup from getInstance, refill it with clearItems and
 * addItem, set a target with setMenuItem, setFileItem or setShortcutItem, then call showOnAnchor.
 * Every added entry gets this object as its click listener, so onClick reads the entry's type and
 * picks an action from whichever target field is non-null. Targets stay set between shows of the
 * same instance, and onClick checks menuItem, then fileItem, then shortcutItem, then desktopItem,
 * so a target left from an earlier show takes precedence.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.IconRenameDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.IntentUtil;

public class ItemMenuController extends RelativePopupWindow implements View.OnClickListener {

  /**
   * One shared popup; it keeps the Context of the latest caller of getInstance.
   */
  private static ItemMenuController instance;
  private Context context;
  private View popupView;
  /**
   * Target checked first in onClick. Its sort order picks the handling: 3 opens a file manager
   * window, 1 is cast to AppItem and launched, 2 is cast to FolderItem and opened as a folder
   * dialog, and 4 starts the remove-ads purchase.
   */
  private LauncherItem menuItem;
  private AppItem fileItem;
  /**
   * Recent-app record used only when menuItem and fileItem are both null; its icon path is what
   * gets passed as the package name when launching, uninstalling or running.
   */
  private UuidRecord shortcutItem;
  /**
   * Last target in onClick's chain, matched by page number and by name against string resources.
   */
  private LauncherRecord desktopItem;
  /**
   * Passed to setAnimationStyle on Lollipop and later so the popup has no window animation,
   * because showOnAnchor posts its own enter animation instead.
   */
  private final int initialState = 0;
  private final int fallbackState = 1;
  private LinearLayout itemContainer;


  public ItemMenuController(Context context) {
    super();

    this.context = context;
    // The layout is inflated without a parent, so its root layout params are ignored; the size is
    // set to WRAP_CONTENT below instead.
    this.popupView = LayoutInflater.from(context).inflate(R.layout.popup_card_second, null);
    this.itemContainer = (LinearLayout) popupView.findViewById(R.id.lnl_popup_crard__rootview);
    this.setContentView(popupView);


    this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // A focusable popup takes key events, so the back key can dismiss it.
    this. setFocusable(true);
    initialize();

    this.setOutsideTouchable(true);
    // A background drawable must be set for outside touches to dismiss the popup on older platform
    // versions; a transparent one leaves the card layout's own look.
    this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // On Lollipop and later the style is set to initialState (0), and showOnAnchor starts its own
    // enter animation after showing.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setAnimationStyle(initialState);
    }
  }

  /**
   * The popup is built again whenever the Context differs from the one it was built with.
   */
  public static ItemMenuController getInstance(Context context) {
    // Context is compared by identity, so showing from a different Activity instance builds a new
    // popup with that Activity's layout and drops the old targets. The check is repeated inside
    // the lock so that two threads cannot both build one.
    if (instance == null || instance.context != context) {

      synchronized (ItemMenuController.class) {
        if (instance == null || instance.context != context) {
          instance = new ItemMenuController(context);
        }
      }
    }

    return instance;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void scheduleEnterAnimation(@NonNull final View anchor) {
    final View dropDown = getContentView();
    // Posting to the content view defers the animation until after the show call returns and the
    // view is attached, so the runnable sees the shown popup.
    dropDown.post(new EnterAnimationRunnable(this,  dropDown, anchor));
  }

  private void initialize() {

  }




  /**
   * Returns quietly on a null item or context. The dialog is shown only while the main activity is
   * not finishing, since showing a dialog on a finishing activity fails, and any exception from
   * show is printed rather than thrown.
   */
  private void showProperties(LauncherItem item) {
    if(item == null || context == null) return;
    IconRenameDialog d = new IconRenameDialog(context, item);
    if(!MainActivities.getInstance().isFinishing()) {
      try {
        d.show();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * addItem appends, so call this before adding the entries for a new target or the old ones stay
   * in the list.
   */
  public void clearItems() {
    try {
      itemContainer.removeAllViews();
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showOnAnchor(@NonNull View anchor, int xOffset, int yOffset, int xGravity, int yGravity, boolean dropDown) {
    // The popup must be shown before the enter animation is scheduled, since the animation works
    // on the shown content view.
    super.showOnAnchor(anchor, xOffset, yOffset, xGravity, yGravity, dropDown);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      scheduleEnterAnimation(anchor);
    }
  }

  public void addItem(ItemMenuPartialsView item) {
    try {
      // If addView throws, for example because the entry already has a parent, the click listener
      // is not set and the error is only printed.
      itemContainer.addView(item);
      item.setOnClickListener(this);
    }catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void setFileItem(AppItem fileItem) {
    this.fileItem = fileItem;
  }

  public void setMenuItem(LauncherItem menuItem) {
    this.menuItem = menuItem;
  }

  public void setShortcutItem(UuidRecord item) {
      this.shortcutItem = item;

  }

  @Override
  public void onClick(View v) {

      // Clicks from other views are ignored and do not dismiss the popup.
      if(v instanceof ItemMenuPartialsView) {
        ItemMenuPartialsView item = (ItemMenuPartialsView) v;
        // the entry's type decides the action
        switch (item.getTypeItem()) {
          // Cases 2, 3, 11 and 13 cast the context to MainActivities, so the popup must have been
          // built with that activity for them to work.
          case 2:
              ((MainActivities) context).pickImage();
            break;
          case 3:
            ((MainActivities) context).requestCameraPermission();
            break;
          // Open: every branch except the sort order 3 window check also needs a non-empty
          // subtitle before it acts.
          case 4:
            if (menuItem != null) {
              if (menuItem.getSortOrder() == 3) {
                // window ids: 1 this pc, 2 user, 3 recycle bin
                if (!menuItem.getSubtitle().equals("") && menuItem.getPackageName().equals("second_ic_this_pc")) {
                  MainActivities.getInstance().getDesktopView().openFileManager(1);
                } else if (!menuItem.getSubtitle().equals("") && menuItem.getPackageName().equals("second_ic_user")) {
                  MainActivities.getInstance().getDesktopView().openFileManager(2);
                } else if (!menuItem.getSubtitle().equals("") && menuItem.getPackageName().equals("second_ic_recycle"))
                  MainActivities.getInstance().getDesktopView().openFileManager(3);
              } else if (!menuItem.getSubtitle().equals("") && menuItem.getSortOrder() == 1) {
                {
                  AppLauncher.launchPackage(context, ((AppItem) menuItem).getCustomTitle());
                }
              } else if (!menuItem.getSubtitle().equals("") && menuItem.getSortOrder() == 2) {
                StorageUtils.showFolderDialog(context, (FolderItem) menuItem, MainActivities.getInstance().getDesktopView());
              }
              else if (!menuItem.getSubtitle().equals("") && menuItem.getSortOrder() == 4) {{
                MainActivities.getInstance().purchaseRemoveAds();
              }
            }
          }
          else if (fileItem != null) {
            // Unlike menuItem, a fileItem with sort order 3 is matched on its subtitle rather than
            // its package name.
            if (fileItem.getSortOrder() == 3) {
              if (!fileItem.getSubtitle().equals("") && fileItem.getSubtitle().equals("second_ic_this_pc")) {
                MainActivities.getInstance().getDesktopView().openFileManager(1);
              } else if (!fileItem.getSubtitle().equals("") && fileItem.getSubtitle().equals("second_ic_user")) {
                MainActivities.getInstance().getDesktopView().openFileManager(2);
              } else if (!fileItem.getSubtitle().equals("") && fileItem.getSubtitle().equals("second_ic_recycle")) {
                MainActivities.getInstance().getDesktopView().openFileManager(3);
              }

            } else if (fileItem.getSortOrder() == 1) {
              if (!fileItem.getSubtitle().equals("")) {
                try {
                  AppLauncher.launchPackage(context, fileItem.getCustomTitle());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          } else {
            if (shortcutItem != null) {
              // Only page 5 records are launched, using the icon path as the package name.
              if(shortcutItem.getPage() == 5) {
                try {
                  if (shortcutItem != null && shortcutItem.getIconPath() != null && !shortcutItem.getIconPath().equals(""))
                    AppLauncher.launchPackage(context, shortcutItem.getIconPath());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            } else if (desktopItem != null) {
               if (desktopItem.getPage() == 3) {
                // Names are compared with localized string resources, so a record matches only
                // when its stored name equals the text for the current locale.
                if (desktopItem.getName().equals(context.getString(R.string.app_this_pc__second))) {
                  MainActivities.getInstance().getDesktopView().openFileManager(1);
                } else if (desktopItem.getName().equals(context.getString(R.string.app_user__second))) {
                  MainActivities.getInstance().getDesktopView().openFileManager(2);
                } else if (desktopItem.getName().equals(context.getString(R.string.app_recycle_bin__second))) {
                  MainActivities.getInstance().getDesktopView().openFileManager(3);
                }
              } else if (desktopItem.getPage() == 5) {
                try {
                  AppLauncher.launchPackage(context, desktopItem.getIconPath());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
          break;


          case 12:
            // Properties open only for sort orders 3 and 2 with a non-empty subtitle; other
            // targets ignore this entry.
            if (!menuItem.getSubtitle().equals("") && (menuItem.getSortOrder() == 3 ||
                    menuItem.getSortOrder() == 2)) {
              showProperties(menuItem);
            }
          break;
          case 5:
            if (menuItem != null) {
              // Items with sort order 3 are never removed here, so those windows stay on the
              // desktop.
              if (menuItem.getSortOrder() == 1 || menuItem.getSortOrder() == 2 || menuItem.getSortOrder() == 4) {
                MainActivities.getInstance().removeDesktopItem(menuItem);
              }
            } else if (fileItem != null) {
              MainActivities.getInstance().removeDesktopAppItem(fileItem);
            }
            else {
                if(shortcutItem != null) {
                  MainActivities.getInstance().removeRecent(context, shortcutItem);
                }
            }
          break;
          case 10:
            // Adds fileItem to the desktop; with any other target the entry just closes the menu.
            if (fileItem != null) {
              MainActivities.getInstance().addDesktopAppItem(fileItem);
            }
            dismiss();
            break;
          // Uninstall: one outer try wraps the whole case, so a failed cast or call skips
          // refreshDesktopIcons and is only printed.
          case 6:
            try {
              if (menuItem != null) {
                IntentUtil.deleteApp(context, ((AppItem) menuItem).getCustomTitle());
              } else if (fileItem != null) {
                IntentUtil.deleteApp(context, fileItem.getCustomTitle());
              } else {
                if(shortcutItem != null) {
                  try {
                    if(shortcutItem.getIconPath() != null && !shortcutItem.getIconPath().equals(""))
                      IntentUtil.deleteApp(context, shortcutItem.getIconPath());
                  }
                  catch (Exception e) {
                    e.printStackTrace();
                  }
                }
                else {
                  if(desktopItem.getIconPath() != null && !desktopItem.getIconPath().equals(""))
                    IntentUtil.deleteApp(context,desktopItem.getIconPath());
                }
              }
              MainActivities.getInstance().refreshDesktopIcons();
            } catch (Exception e) {
              e.printStackTrace();
            }
            break;
            // Run uses the same target order as uninstall, passing the custom title or the icon
            // path to IntentUtil.runApp.
            case 7:
              try {
                if(menuItem != null) {
                  IntentUtil.runApp(context, ((AppItem)menuItem).getCustomTitle());
                }
                else if(fileItem != null) {
                  IntentUtil.runApp(context, fileItem.getCustomTitle());
                }
                else {
                  if(shortcutItem != null) {
                    try {
                      IntentUtil.runApp(context, shortcutItem.getIconPath());
                    }
                    catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  else {
                    IntentUtil.runApp(context, desktopItem.getIconPath());
                  }

                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
          break;

          // Cases 11 and 13 act on the wallpaper through the main activity and do not look at any
          // target.
          case 11:
            ((MainActivities)context).setDefaultWallpaper();
          break;
          case 13:
            ((MainActivities)context).resetWallpaper();
          break;
        }

        // Every click from a menu entry closes the popup, including entry types with no matching
        // case.
        dismiss();
      }
  }
}
