/*
 * Shows the option menu for a page by inflating the panel layout and passing it, with every menu
 * item, to UniformOptionMenuDialog.
 */
package com.alibaba.griver.core.ui.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.griver.api.common.menu.GriverMenuItem;
import com.alibaba.griver.api.ui.optionmenu.GriverOptionMenuPanelExtension;
import com.alibaba.griver.base.R;

import java.util.List;

public class UniformOptionMenuPanelExtensionImpl implements GriverOptionMenuPanelExtension {

    /**
     * show option menu panel.
     *
     * @param page             page
     * @param menuItemList all of the items in the OptionMenu.
     */
    @Override
    public void showOptionMenuPanel(Page page, List<GriverMenuItem> menuItemList) {
        // Without a page, page context or activity, nothing is shown.
        if (page == null || page.getPageContext() == null || page.getPageContext().getActivity() == null) {
            return;
        }

        Activity context = page.getPageContext().getActivity();
        View view =  LayoutInflater.from(context).inflate(R.layout.griver_core_panel_option_menu, null);
        Dialog dialog = new UniformOptionMenuDialog(context, view, page, menuItemList);
        // Skips showing while the activity is finishing, since showing a dialog there can fail.
        if (!context.isFinishing()) dialog.show();

    }
}
