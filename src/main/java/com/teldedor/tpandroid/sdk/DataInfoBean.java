/*
 * Models a JSON-shaped configuration as a tree of mutable beans. The envelope holds a code, a
 * message and a DataBean payload. The payload holds app settings, a BasicPlugsBean of simple
 * switches and an AdvancedPlugsBean with nested sections for the title bar, bottom navigation,
 * sharing, guide page and sidebar. Every class has only the implicit no-argument constructor and
 * plain setters, so a deserializer or test code can fill it field by field. No setter validates or
 * copies anything: missing sections stay null, missing numbers 0 and missing flags false, and
 * lists are held by the reference given.
 */
package com.teldedor.tpandroid.sdk;

import java.util.List;

/**
 * The config tree that SdkData.loadDataBean fills from conf.json and Data reads.
 */
public class DataInfoBean {
    /**
     * Stays 0 when never set, and nothing here checks it. The test helper use() sets 200 before
     * wrapping the bean in SdkData.
     */
    private int code;
    /**
     * Free text that comes with code, null when absent.
     */
    private String message;
    /**
     * Null until set, and getData returns it unchanged, so a reader must check for null before
     * walking into the payload.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The payload: general app settings and two plug-in sections, each set on its own with no
     * cross-checks between fields.
     */
    public static class DataBean {
        private String id;
        /**
         * baseURL and websiteConnection are separate strings; this class does not relate or
         * normalise them.
         */
        private String baseURL;
        /**
         * time is kept as raw text next to timePattern. No parsing happens here, so a format
         * mismatch shows up only where the two are read together.
         */
        private String time;
        private String timePattern;
        private String applicationName;
        private String websiteConnection;
        private String deviceType;
        private String applicationIcon;
        private String startupImage;
        /**
         * An int that stays 0 if the config omits it; no unit or range is enforced here.
         */
        private int startupImageShowTime;
        /**
         * Stored as a string, so comparing versions as numbers needs a parse by the caller.
         */
        private String versionCode;
        /**
         * Raw int code, 0 when absent; this class does no mapping to an orientation.
         */
        private int screenOrientation;
        private String packageName;
        /**
         * Null when the config has no basicPlugs section. A chain such as
         * getBasicPlugs().isClearCache() then throws NullPointerException.
         */
        private BasicPlugsBean basicPlugs;
        /**
         * Likewise null when absent, so each nested getter on it needs the same guard.
         */
        private AdvancedPlugsBean advancedPlugs;

        public void setId(String id) {
            this.id = id;
        }

        public String getBaseURL() {
            return baseURL;
        }

        public void setBaseURL(String baseURL) {
            this.baseURL = baseURL;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTimePattern() {
            return timePattern;
        }

        public void setTimePattern(String timePattern) {
            this.timePattern = timePattern;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public String getWebsiteConnection() {
            return websiteConnection;
        }

        public void setWebsiteConnection(String websiteConnection) {
            this.websiteConnection = websiteConnection;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setApplicationIcon(String applicationIcon) {
            this.applicationIcon = applicationIcon;
        }

        public String getStartupImage() {
            return startupImage;
        }

        public void setStartupImage(String startupImage) {
            this.startupImage = startupImage;
        }

        public int getStartupImageShowTime() {
            return startupImageShowTime;
        }

        public void setStartupImageShowTime(int startupImageShowTime) {
            this.startupImageShowTime = startupImageShowTime;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public int getScreenOrientation() {
            return screenOrientation;
        }

        public void setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public BasicPlugsBean getBasicPlugs() {
            return basicPlugs;
        }

        public void setBasicPlugs(BasicPlugsBean basicPlugs) {
            this.basicPlugs = basicPlugs;
        }

        public AdvancedPlugsBean getAdvancedPlugs() {
            return advancedPlugs;
        }

        public void setAdvancedPlugs(AdvancedPlugsBean advancedPlugs) {
            this.advancedPlugs = advancedPlugs;
        }

        /**
         * Simple switches and strings. Each boolean here reads false unless the source sets it to
         * true.
         */
        public static class BasicPlugsBean {
            private String loadAnimationtop;
            private String loadAnimationtopColor;
            /**
             * Defaults to false when the key is absent. Host.ownData fills it from
             * SdkData.isCache.
             */
            private boolean clearCache;
            /**
             * Kept as a free string; this class does not limit it to known values.
             */
            private String androidBrowserKernel;
            /**
             * Null when absent; the text is stored exactly as given.
             */
            private String exitPrompt;
            /**
             * Defaults to false. Host.ownData copies it across from SdkData.getRefresh.
             */
            private boolean dropDownRefresh;

            public void setLoadAnimationtop(String loadAnimationtop) {
                this.loadAnimationtop = loadAnimationtop;
            }

            public void setLoadAnimationtopColor(String loadAnimationtopColor) {
                this.loadAnimationtopColor = loadAnimationtopColor;
            }

            public boolean isClearCache() {
                return clearCache;
            }

            public void setClearCache(boolean clearCache) {
                this.clearCache = clearCache;
            }

            public String getAndroidBrowserKernel() {
                return androidBrowserKernel;
            }

            public void setAndroidBrowserKernel(String androidBrowserKernel) {
                this.androidBrowserKernel = androidBrowserKernel;
            }

            public String getExitPrompt() {
                return exitPrompt;
            }

            public void setExitPrompt(String exitPrompt) {
                this.exitPrompt = exitPrompt;
            }

            public boolean isDropDownRefresh() {
                return dropDownRefresh;
            }

            public void setDropDownRefresh(boolean dropDownRefresh) {
                this.dropDownRefresh = dropDownRefresh;
            }
        }

        /**
         * Holds five nested sections, each null when omitted, along with four switches and a user
         * agent string.
         */
        public static class AdvancedPlugsBean {
            private StatusTitleBarBean statusTitleBar;
            private NavigationBarBean navigationBar;
            private ShareBean share;
            /**
             * identifyQR, longPressPicture, customProtocol and zoom are plain switches, each false
             * unless the config sets it.
             */
            private boolean identifyQR;
            private boolean longPressPicture;
            private GuidePageBean guidePage;
            private boolean customProtocol;
            private SidebarBean sidebar;
            private boolean zoom;
            private String userAgent;

            public StatusTitleBarBean getStatusTitleBar() {
                return statusTitleBar;
            }

            public void setStatusTitleBar(StatusTitleBarBean statusTitleBar) {
                this.statusTitleBar = statusTitleBar;
            }

            public NavigationBarBean getNavigationBar() {
                return navigationBar;
            }

            public void setNavigationBar(NavigationBarBean navigationBar) {
                this.navigationBar = navigationBar;
            }

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public boolean isIdentifyQR() {
                return identifyQR;
            }

            public void setIdentifyQR(boolean identifyQR) {
                this.identifyQR = identifyQR;
            }

            public boolean isLongPressPicture() {
                return longPressPicture;
            }

            public void setLongPressPicture(boolean longPressPicture) {
                this.longPressPicture = longPressPicture;
            }

            public GuidePageBean getGuidePage() {
                return guidePage;
            }

            public void setGuidePage(GuidePageBean guidePage) {
                this.guidePage = guidePage;
            }

            public boolean isCustomProtocol() {
                return customProtocol;
            }

            public void setCustomProtocol(boolean customProtocol) {
                this.customProtocol = customProtocol;
            }

            public SidebarBean getSidebar() {
                return sidebar;
            }

            public void setSidebar(SidebarBean sidebar) {
                this.sidebar = sidebar;
            }

            public boolean isZoom() {
                return zoom;
            }

            public void setZoom(boolean zoom) {
                this.zoom = zoom;
            }

            public void setUserAgent(String userAgent) {
                this.userAgent = userAgent;
            }

            /**
             * Mixes two on/off switches, statusBar and titleBar, with color strings that this
             * class never parses.
             */
            public static class StatusTitleBarBean {
                private boolean statusBar;
                private String backgroundColor;
                /**
                 * A boolean, unlike the string color fields beside it, so it holds an on/off
                 * choice and not a color value.
                 */
                private boolean fontColor;
                private String title;
                private boolean titleBar;
                private String titleBackgroundColor;
                private String iconColor;
                /**
                 * Function names as strings, null when absent. The setter keeps the caller's list
                 * itself, so later changes to that list show through the getter.
                 */
                private List<String> leftFunctions;
                private List<String> rightFunctions;

                public boolean isStatusBar() {
                    return statusBar;
                }

                public void setStatusBar(boolean statusBar) {
                    this.statusBar = statusBar;
                }

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public void setBackgroundColor(String backgroundColor) {
                    this.backgroundColor = backgroundColor;
                }

                public boolean isFontColor() {
                    return fontColor;
                }

                public void setFontColor(boolean fontColor) {
                    this.fontColor = fontColor;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isTitleBar() {
                    return titleBar;
                }

                public void setTitleBar(boolean titleBar) {
                    this.titleBar = titleBar;
                }

                public String getTitleBackgroundColor() {
                    return titleBackgroundColor;
                }

                public void setTitleBackgroundColor(String titleBackgroundColor) {
                    this.titleBackgroundColor = titleBackgroundColor;
                }

                public String getIconColor() {
                    return iconColor;
                }

                public void setIconColor(String iconColor) {
                    this.iconColor = iconColor;
                }

                public List<String> getLeftFunctions() {
                    return leftFunctions;
                }

                public void setLeftFunctions(List<String> leftFunctions) {
                    this.leftFunctions = leftFunctions;
                }

                public List<String> getRightFunctions() {
                    return rightFunctions;
                }

                public void setRightFunctions(List<String> rightFunctions) {
                    this.rightFunctions = rightFunctions;
                }
            }

            /**
             * Bottom navigation settings. Here show is a String, while GuidePageBean.show is a
             * boolean, so the two are read in different ways.
             */
            public static class NavigationBarBean {
                /**
                 * The three colors stay as strings; parsing them and choosing fallbacks is left to
                 * the reader.
                 */
                private String backgroundColor;
                private String defaultFontColor;
                private String selectedFontColor;
                private String show;
                /**
                 * Entries in config order. A null list and an empty list are both possible, and
                 * this class does not tell them apart.
                 */
                private List<NavigationsBean> navigations;

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public void setBackgroundColor(String backgroundColor) {
                    this.backgroundColor = backgroundColor;
                }

                public String getDefaultFontColor() {
                    return defaultFontColor;
                }

                public void setDefaultFontColor(String defaultFontColor) {
                    this.defaultFontColor = defaultFontColor;
                }

                public String getSelectedFontColor() {
                    return selectedFontColor;
                }

                public void setSelectedFontColor(String selectedFontColor) {
                    this.selectedFontColor = selectedFontColor;
                }

                public String getShow() {
                    return show;
                }

                public void setShow(String show) {
                    this.show = show;
                }

                public List<NavigationsBean> getNavigations() {
                    return navigations;
                }

                public void setNavigations(List<NavigationsBean> navigations) {
                    this.navigations = navigations;
                }

                /**
                 * One bottom navigation entry with four strings. It has the same fields as
                 * SidebarBean.NavigationsBeanX, but the two types are distinct, so a list of one
                 * cannot be passed where the other is expected.
                 */
                public static class NavigationsBean {
                    private String function;
                    private String name;
                    private String icon;
                    private String url;

                    public String getFunction() {
                        return function;
                    }

                    public void setFunction(String function) {
                        this.function = function;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }

            /**
             * Title and URL for sharing, both null when absent.
             */
            public static class ShareBean {
                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Guide page settings: a visibility flag that defaults to false, a font color string
             * and a list of icon names.
             */
            public static class GuidePageBean {
                private String fontColor;
                private boolean show;
                /**
                 * Held by reference and may be null; the list keeps the order it was given in.
                 */
                private List<String> icons;

                public String getFontColor() {
                    return fontColor;
                }

                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }

                public boolean isShow() {
                    return show;
                }

                public void setShow(boolean show) {
                    this.show = show;
                }

                public List<String> getIcons() {
                    return icons;
                }

                public void setIcons(List<String> icons) {
                    this.icons = icons;
                }
            }

            /**
             * Side drawer settings. appShow defaults to false, and navigations uses its own entry
             * type rather than NavigationsBean.
             */
            public static class SidebarBean {
                private String backgroundColor;
                private String iconColor;
                private boolean appShow;
                /**
                 * Null when absent, and stored by reference like the other lists in this tree.
                 */
                private List<NavigationsBeanX> navigations;

                public String getBackgroundColor() {
                    return backgroundColor;
                }

                public void setBackgroundColor(String backgroundColor) {
                    this.backgroundColor = backgroundColor;
                }

                public String getIconColor() {
                    return iconColor;
                }

                public void setIconColor(String iconColor) {
                    this.iconColor = iconColor;
                }

                public boolean isAppShow() {
                    return appShow;
                }

                public void setAppShow(boolean appShow) {
                    this.appShow = appShow;
                }

                public List<NavigationsBeanX> getNavigations() {
                    return navigations;
                }

                public void setNavigations(List<NavigationsBeanX> navigations) {
                    this.navigations = navigations;
                }

                /**
                 * Sidebar entry: function, icon, name and url, all strings and null until set.
                 */
                public static class NavigationsBeanX {
                    private String function;
                    private String icon;
                    private String name;
                    private String url;

                    public String getFunction() {
                        return function;
                    }

                    public void setFunction(String function) {
                        this.function = function;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }
                }
            }
        }
    }
}
