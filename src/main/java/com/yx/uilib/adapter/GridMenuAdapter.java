/*
 * Fills a grid of menu entries, each showing an icon loaded from `mPath` plus the entry's icon
 * name, a caption, and optional background and text colours. The constructor measures every
 * caption once and gives all captions the same number of lines. Unless `StoragePaths.searchPath`
 * equals one particular value, entries for which `CheckPermissionUtil.checkPermission` returns
 * true are drawn greyed out: a desaturated, faded icon, a white background and grey text.
 * `focusPos` marks the entry that takes focus when bound. Clicks are forwarded to the context,
 * which must implement `AdapterView.OnItemClickListener`.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.utils.CheckPermissionUtil;

import java.io.File;
import java.util.List;

public class GridMenuAdapter extends BaseAdapter {
    /**
     * Captions are measured only in the constructor, so later changes to this list do not change
     * the caption line count.
     */
    private List<Menu> menuList;
    private LayoutInflater inflater;
    /**
     * Joined to each icon name by plain concatenation, with no separator added.
     */
    private String mPath;
    /**
     * -1 matches no position, so no item takes focus until `setLastFocusPos` is called.
     */
    private int focusPos = -1;
    private int mTextLine;
    Context mcontext;

    public GridMenuAdapter(Context context, List<Menu> pair, String path) {
        this.mcontext = context;
        this.menuList = pair;
        this.mPath = path;
        inflater = LayoutInflater.from(mcontext);
        // Computed once here and applied to every caption in `bindView`.
        mTextLine = calTextLines(menuList);
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.grid_view_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.grid_view_image);
            holder.caption = (TextView) view.findViewById(R.id.grid_view_caption);
            holder.layout = (LinearLayout) view.findViewById(R.id.grid_menu);
            // The defaults are captured from the freshly inflated layout so that `bindView` can
            // restore them on recycled views before applying per-menu colours.
            holder.defaultBackground = holder.layout.getBackground();
            holder.defaultTextColors = holder.caption.getTextColors();
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        bindView(holder, position);
        // Only the item at `focusPos` is made focusable; every other bound item drops focus, so
        // recycling never leaves two items focused.
        if (position == focusPos) {
            setLastSelectItem(view);
        } else {
            setLastSelectItemLostFocus(view);
        }
        // A `ClassCastException` occurs on click if the context is not an `OnItemClickListener`;
        // the parent is passed as null and the id as 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((AdapterView.OnItemClickListener) mcontext).onItemClick(null, arg0, position, 0);
            }
        });
        return view;
    }

    private void bindView(Holder holder, int position) {
        Menu menu = (Menu) getItem(position);
        holder.caption.setLines(mTextLine);
        holder.caption.setText(menu.getCaption());
        String iconName = menu.getIcon();
        // An empty or null icon name shows the default icon. Backslashes become
        // slashes: mPath "/m/" with "img\a.png" gives "/m/img/a.png".
        if (iconName != null && !"".equals(iconName)) {
            String iconPath = (mPath + iconName).replaceAll("\\\\", "/");
            File file = new File(iconPath);
            if (file.exists()) {
                if (!"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {

                    // When decoding returns null the icon is not set, so a recycled view keeps its
                    // previous image.
                    if (CheckPermissionUtil.checkPermission(menu)) {
                        Bitmap mBitmap = BitmapFactory.decodeFile(iconPath);
                        if (mBitmap != null) {
                            Bitmap newbmp = createGayBitmap(mBitmap);
                            holder.icon.setImageBitmap(newbmp);
                        }

                    } else {
                        Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                        holder.icon.setImageBitmap(bitmap);
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
                    holder.icon.setImageBitmap(bitmap);
                }

            } else {
                holder.icon.setImageResource(R.drawable.icon);
            }
        } else {
            holder.icon.setImageResource(R.drawable.icon);
        }
        String bkcolor = menu.getBkcolor();
        // Reset before applying menu colours, because the holder may carry colours from another
        // entry.
        holder.layout.setBackgroundDrawable(holder.defaultBackground);
        holder.caption.setTextColor(holder.defaultTextColors);
        if (bkcolor != null && !"".equals(bkcolor)) {
            int temp = 0;
            // `Color.parseColor` throws `IllegalArgumentException` on an unrecognised string such
            // as "red1"; "#FF0000" is accepted.
            temp = Color.parseColor(bkcolor);
            holder.layout.setBackgroundColor(temp);
            if (menu.getTvcolor() != null && !"".equals(menu.getTvcolor())) {
                temp = Color.parseColor(menu.getTvcolor());
                holder.caption.setTextColor(temp);
            } else {
                // A custom background with no text colour falls back to white text.
                holder.caption.setTextColor(Color.WHITE);
            }
        }
        if (!"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {

            // Applied after the menu colours, so the greyed look overrides any `bkcolor` or text
            // colour.
            if (CheckPermissionUtil.checkPermission(menu)) {
                holder.layout.setBackgroundColor(Color.WHITE);
                holder.caption.setTextColor(mcontext.getResources().getColor(R.color.white_gray));
            }
        }
    }

    // Number of caption lines needed so the widest caption fits in a third of the screen width
    private int calTextLines(List<Menu> menuList) {
        Menu menu = null;
        int textLines = 1;
        float minWidhth = 0;
        float comParValue = 0;
        String text = "";
        TextView textView = new TextView(mcontext);
        // Captions are measured at the `edit_size` dimension, in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mcontext.getResources().getDimension(R.dimen.edit_size));
        for (int i = 0; i < menuList.size(); i++) {
            menu = menuList.get(i);
            text = menu.getCaption();
            comParValue = textView.getPaint().measureText(text);
            if (comParValue > minWidhth) {
                minWidhth = comParValue;
            }
        }
        int width = getWindowWidth() / 3;
        // Example: widest caption 500px on a 720px screen gives width 240, 500/240 = 2, so 3
        // lines. An empty list gives 0/240 + 1 = 1 line.
        textLines = (int) (minWidhth / width) + 1;
        return textLines;
    }

    // Returns a desaturated, semi-transparent copy of the bitmap
    public static Bitmap createGayBitmap(Bitmap bitmap) {

        // The result is a new bitmap of the same size; the source bitmap is only read.
        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(faceIconGreyBitmap);

        Paint paint = new Paint();

        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every pixel grey.
        colorMatrix.setSaturation(0);

        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);

        paint.setColorFilter(colorMatrixFilter);

        // Alpha 100 out of 255 draws the grey image at about 39% opacity.
        paint.setAlpha(100);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return faceIconGreyBitmap;

    }

    /**
     * Takes effect only when `getView` next binds views.
     */
    public void setLastFocusPos(int pos) {
        focusPos = pos;
    }

    public void setLastSelectItem(View view) {
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
        // `requestFocusFromTouch` also takes focus while the device is in touch mode, where
        // `requestFocus` alone may not.
        view.requestFocusFromTouch();
    }

    public void setLastSelectItemLostFocus(View view) {
        view.setFocusableInTouchMode(false);
        view.setFocusable(false);
        view.clearFocus();
    }

    private int getWindowWidth() {
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width in pixels of the default display.
        int windowWidth = display.getWidth();
        return windowWidth;
    }

    /**
     * Caches the row's views and original styling so recycled rows skip `findViewById` and can be
     * restored.
     */
    class Holder {
        TextView caption;
        ImageView icon;
        LinearLayout layout;
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
    }
}
