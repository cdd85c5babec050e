/*
 * Turns a server configuration bean into settings for the app's screens. Every getter walks down
 * from the bean: getDataBean yields the data section only when the response code is 200, then,
 * where needed, the basic or advanced plugs and a sub-section such as the status/title bar,
 * navigation bar, guide page or sidebar, returning a fixed default as soon as a link is null.
 * Nothing is cached, so each call re-reads the bean. The bean must be set before any getter runs;
 * with the no-argument constructor it stays null and getDataBean throws NullPointerException.
 */
package com.teldedor.tpandroid.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Data {

    /**
     * Source for every getter; null until set through the one-argument constructor, getInstance or
     * setBean.
     */
    private DataInfoBean bean;

    public Data() {
    }

    public Data(DataInfoBean bean) {
        this.bean = bean;
    }

    public static Data getInstance(DataInfoBean bean) {
        return new Data(bean);
    }

    /**
     * A swapped bean takes effect on the next getter call, since no derived value is stored.
     */
    protected void setBean(DataInfoBean bean) {
        this.bean = bean;
    }

    /**
     * Returns 0 when the data section is absent, for example with response code 500; otherwise the
     * configured orientation value unchanged.
     */
    public int getScreen() {
        int screenOrientation = 0;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            screenOrientation = dataBean.getScreenOrientation();
        }

        return screenOrientation;
    }

    /**
     * Gate used by all lookups: any code other than 200 hides the whole data section, so every
     * getter falls back to its default, e.g. code 404 makes getUrl return null and getExitPrompt
     * return "singleClick".
     */
    private DataInfoBean.DataBean getDataBean() {
        if (bean.getCode() == 200) {
            return bean.getData();
        }
        return null;
    }

    /**
     * Joins the base URL and the startup image path through getResourceUrl; null when the data
     * section or either part is missing or empty.
     */
    @Deprecated
    public String getLaunch() {
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            String startupImage = dataBean.getStartupImage();
            return getResourceUrl(startupImage);
        }
        return null;
    }

    /**
     * May return null or empty; getResourceUrl treats both as no base.
     */
    private String getBaseURL() {
        String baseURL = null;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            baseURL = dataBean.getBaseURL();
        }
        return baseURL;
    }

    /**
     * Returns 0 when the data section is absent; otherwise the configured show time as is.
     */
    @Deprecated
    public int getLaunchShow() {
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean == null) {
            return 0;
        }
        return dataBean.getStartupImageShowTime();
    }

    /**
     * Decides whether the configuration is still in force. A missing or empty pattern or time
     * means no expiry and returns true; a time that does not parse with the pattern returns false;
     * otherwise the result is true only while the current clock is before the parsed instant.
     * Parsing uses the device's default locale and time zone.
     */
    public boolean isLife() {
        String timePattern = getTimePattern();
        String time = getTime();
        if (StringUtils.isEmpty(timePattern) || StringUtils.isEmpty(time))
            return true;
        long timeStamp;
        // An invalid pattern makes this constructor throw IllegalArgumentException, which the
        // ParseException catch below does not cover, so it reaches the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern);
        try {
            Date date = simpleDateFormat.parse(time);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Strict comparison: at the exact parsed millisecond the result is already false.
        return System.currentTimeMillis() < timeStamp;
    }

    private String getTime() {
        String time = null;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            time = dataBean.getTime();
        }
        return time;
    }

    private String getTimePattern() {
        String timePattern = null;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            timePattern = dataBean.getTimePattern();
        }
        return timePattern;
    }

    /**
     * Falls back to "sys" only when basic plugs are missing; a present section without a kernel
     * value returns null.
     */
    public String getBrowserKernel() {
        DataInfoBean.DataBean.BasicPlugsBean basicPlugs = getBasicPlugs();
        if (basicPlugs == null) {
            return "sys";
        }
        return basicPlugs.getAndroidBrowserKernel();
    }

    /**
     * Shared step for getBrowserKernel, isCache, getExitPrompt and getRefresh; null when the data
     * section or its basic plugs are absent.
     */
    private DataInfoBean.DataBean.BasicPlugsBean getBasicPlugs() {
        DataInfoBean.DataBean.BasicPlugsBean basicPlugs = null;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            basicPlugs = dataBean.getBasicPlugs();
        }
        return basicPlugs;
    }

    /**
     * Null when the data section is absent; otherwise the configured website link, which may
     * itself be null.
     */
    public String getUrl() {
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean == null)
            return null;
        return dataBean.getWebsiteConnection();
    }

    /**
     * False when basic plugs are missing; otherwise the bean's clear-cache flag.
     */
    public boolean isCache() {
        DataInfoBean.DataBean.BasicPlugsBean basicPlugs = getBasicPlugs();
        if (basicPlugs == null) {
            return false;
        }
        return basicPlugs.isClearCache();
    }

    /**
     * Defaults to "singleClick" without basic plugs; a present section may still return null.
     */
    public String getExitPrompt() {
        DataInfoBean.DataBean.BasicPlugsBean basicPlugs = getBasicPlugs();
        if (basicPlugs == null) {
            return "singleClick";
        }
        return basicPlugs.getExitPrompt();
    }

    /**
     * Drop-down refresh is off when basic plugs are missing.
     */
    public boolean getRefresh() {
        DataInfoBean.DataBean.BasicPlugsBean basicPlugs = getBasicPlugs();
        if (basicPlugs == null) {
            return false;
        } else {
            return basicPlugs.isDropDownRefresh();
        }
    }

    /**
     * Root for every advanced lookup below (status/title bar, navigation bar, share, guide page,
     * sidebar, QR, zoom); null when the data section or this section is missing.
     */
    public DataInfoBean.DataBean.AdvancedPlugsBean getAdvancedPlugs() {
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = null;
        DataInfoBean.DataBean dataBean = getDataBean();
        if (dataBean != null) {
            advancedPlugs = dataBean.getAdvancedPlugs();
        }
        return advancedPlugs;
    }

    /**
     * Shared by the status and title bar getters; a null here turns into their defaults.
     */
    public DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean getStatusTitleBar() {
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = null;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            statusTitleBar = advancedPlugs.getStatusTitleBar();
        }
        return statusTitleBar;
    }

    /**
     * Defaults to true, so this setting is on when the section is missing.
     */
    public boolean isSState() {
        boolean isStatusBar = true;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            isStatusBar = statusTitleBar.isStatusBar();
        }
        return isStatusBar;
    }

    /**
     * Null when unset, so callers must handle a missing colour.
     */
    public String getSBackground() {
        String backgroundColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            backgroundColor = statusTitleBar.getBackgroundColor();
        }
        return backgroundColor;
    }

    /**
     * Defaults to true, like isSState and isTState, whereas the colour strings in this section
     * default to null.
     */
    public boolean getSColor() {
        boolean fontColor = true;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            fontColor = statusTitleBar.isFontColor();
        }
        return fontColor;
    }

    public boolean isTState() {
        boolean isTitleBar = true;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            isTitleBar = statusTitleBar.isTitleBar();
        }
        return isTitleBar;
    }

    public String getSTitle() {
        String title = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            title = statusTitleBar.getTitle();
        }
        return title;
    }

    public String getTBackground() {
        String titleBackgroundColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            titleBackgroundColor = statusTitleBar.getTitleBackgroundColor();
        }
        return titleBackgroundColor;
    }

    public String getTColor() {
        String iconColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            iconColor = statusTitleBar.getIconColor();
        }
        return iconColor;
    }

    /**
     * Returns an empty list only when the status/title bar section is missing; a present section
     * hands back its own list, which may be null.
     */
    public List<String> getTLActions() {
        List<String> leftFunctions = new ArrayList<>();
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            leftFunctions = statusTitleBar.getLeftFunctions();
        }
        return leftFunctions;
    }

    /**
     * Same fallback as getTLActions: empty only without the section, otherwise the bean's list as
     * is, possibly null.
     */
    public List<String> getTRActions() {
        List<String> rightFunctions = new ArrayList<>();
        DataInfoBean.DataBean.AdvancedPlugsBean.StatusTitleBarBean statusTitleBar = getStatusTitleBar();
        if (statusTitleBar != null) {
            rightFunctions = statusTitleBar.getRightFunctions();
        }
        return rightFunctions;
    }

    /**
     * Navigation bar colours default to null, unlike the sidebar colours, which default to an
     * empty string.
     */
    public String getNBackground() {
        String backgroundColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = getNav();
        if (nav != null) {
            backgroundColor = nav.getBackgroundColor();
        }
        return backgroundColor;
    }

    private DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean getNav() {
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = null;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            nav = advancedPlugs.getNavigationBar();
        }
        return nav;
    }

    public String getNDColor() {
        String defaultFontColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = getNav();
        if (nav != null) {
            defaultFontColor = nav.getDefaultFontColor();
        }
        return defaultFontColor;
    }

    public String getNSColor() {
        String selectedFontColor = null;
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = getNav();
        if (nav != null) {
            selectedFontColor = nav.getSelectedFontColor();
        }
        return selectedFontColor;
    }

    /**
     * Defaults to "iconAndFont" only without a navigation bar; a present bar returns its own
     * value, possibly null.
     */
    public String getNShow() {
        String show = "iconAndFont";
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = getNav();
        if (nav != null) {
            show = nav.getShow();
        }
        return show;
    }

    /**
     * Copies each non-null navigation entry into a new Action and stamps it with the bar-wide show
     * mode and colours, keeping order. Example: entries [A, null, B] give two actions, A then B,
     * both with the same selected and default colours. No bar or no entry list gives an empty
     * list.
     */
    public List<Action> getNMenus() {
        List<Action> actions = new ArrayList<>();
        DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean nav = getNav();
        if (nav != null && nav.getNavigations() != null) {
            List<DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean> navigations = nav.getNavigations();
            for (DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean navigation : navigations) {
                if (navigation != null) {
                    Action action = getNMenu(navigation);
                    // These values come from the bar, not the entry, so every action in the list
                    // shares them.
                    action.setShow(nav.getShow());
                    action.setNcColor(nav.getSelectedFontColor());
                    action.setNdColor(nav.getDefaultFontColor());
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    /**
     * Copies only function, icon, name and url; getNMenus adds the bar-level fields.
     */
    private Action getNMenu(DataInfoBean.DataBean.AdvancedPlugsBean.NavigationBarBean.NavigationsBean navigation) {
        final Action action = new Action();
        action.setFunction(navigation.getFunction());
        action.setIcon(navigation.getIcon());
        action.setName(navigation.getName());
        action.setUrl(navigation.getUrl());
        return action;
    }

    /**
     * Null when advanced plugs or their share section are missing.
     */
    public DataInfoBean.DataBean.AdvancedPlugsBean.ShareBean getShare() {
        DataInfoBean.DataBean.AdvancedPlugsBean.ShareBean share = null;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            share = advancedPlugs.getShare();
        }
        return share;
    }

    /**
     * False when advanced plugs are missing; otherwise the bean's flag.
     */
    public boolean isIdentifyQR() {
        boolean identifyQR = false;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            identifyQR = advancedPlugs.isIdentifyQR();
        }
        return identifyQR;
    }

    public boolean isLongPressPicture() {
        boolean longPressPicture = false;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            longPressPicture = advancedPlugs.isLongPressPicture();
        }
        return longPressPicture;
    }

    /**
     * Decides from the icon list alone: true only when the guide page has at least one icon, e.g.
     * three icons give true, while an empty or missing list gives false. The page's own show flag
     * is read separately by isgbshow, so the two can disagree.
     */
    public boolean isgshow() {
        boolean show = false;
        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guide = getGuide();
        if (guide != null) {
            List<String> icons = guide.getIcons();
            if (icons != null && icons.size() != 0) {
                show = true;
            } else {
                show = false;
            }
        }
        return show;
    }

    /**
     * Null when advanced plugs or the guide page are missing.
     */
    private DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean getGuide() {
        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guide = null;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            guide = advancedPlugs.getGuidePage();
        }
        return guide;
    }

    /**
     * Empty list without a guide page; a present page returns its own list, possibly null, so
     * isgshow is the check for usable icons.
     */
    public List<String> getGIcons() {
        List<String> icons = new ArrayList<>();
        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guide = getGuide();
        if (guide != null) {
            icons = guide.getIcons();
        }
        return icons;
    }

    /**
     * Defaults to an empty string rather than null; a present page may still return null.
     */
    public String getGColor() {
        String fontColor = "";
        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guide = getGuide();
        if (guide != null) {
            fontColor = guide.getFontColor();
        }
        return fontColor;
    }

    /**
     * Plain concatenation with no separator handling: base "res/" and path "a.png" give
     * "res/a.png", while base "res" gives "resa.png". Returns null if either part is null or
     * empty.
     */
    public String getResourceUrl(String localPath) {
        String baseURL = getBaseURL();
        if (StringUtils.isEmpty(localPath) || StringUtils.isEmpty(baseURL)) {
            return null;
        }
        return baseURL + localPath;
    }

    /**
     * Reads the guide page's own show flag, false without the page, whether or not any icons
     * exist.
     */
    public boolean isgbshow() {
        boolean show = false;
        DataInfoBean.DataBean.AdvancedPlugsBean.GuidePageBean guide = getGuide();
        if (guide != null) {
            show = guide.isShow();
        }
        return show;
    }

    /**
     * False without advanced plugs; otherwise the bean's custom-protocol flag.
     */
    public boolean isCustomProtocol() {
        boolean customProtocol = false;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            customProtocol = advancedPlugs.isCustomProtocol();
        }
        return customProtocol;
    }

    /**
     * Sidebar strings default to empty rather than null, but a present sidebar may still return
     * null.
     */
    public String getABackground() {
        String backgroundColor = "";
        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean aside = getAside();
        if (aside != null) {
            backgroundColor = aside.getBackgroundColor();
        }
        return backgroundColor;
    }

    private DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean getAside() {
        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean aside = null;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            aside = advancedPlugs.getSidebar();
        }
        return aside;
    }

    public String getAColor() {
        String iconColor = "";
        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean aside = getAside();
        if (aside != null) {
            iconColor = aside.getIconColor();
        }
        return iconColor;
    }

    /**
     * False without a sidebar; otherwise the sidebar's app-show flag.
     */
    public boolean isashow() {
        boolean show = false;
        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean aside = getAside();
        if (aside != null) {
            show = aside.isAppShow();
        }
        return show;
    }

    /**
     * Unlike getNMenus, this sets no show mode or colours on the actions. Null entries are skipped.
     */
    public List<Action> getAMenu() {
        DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean aside = getAside();
        List<Action> actions = new ArrayList<>();
        if (aside != null && aside.getNavigations() != null) {
            List<DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX> navigations = aside.getNavigations();
            for (final DataInfoBean.DataBean.AdvancedPlugsBean.SidebarBean.NavigationsBeanX nav : navigations) {
                if (nav == null) {
                    continue;
                }
                final Action action = new Action();
                action.setUrl(nav.getUrl());
                action.setName(nav.getName());
                action.setFunction(nav.getFunction());
                action.setIcon(nav.getIcon());
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Zoom is off when advanced plugs are missing.
     */
    public boolean isZoom() {
        boolean zoom = false;
        DataInfoBean.DataBean.AdvancedPlugsBean advancedPlugs = getAdvancedPlugs();
        if (advancedPlugs != null) {
            zoom = advancedPlugs.isZoom();
        }
        return zoom;
    }
}
