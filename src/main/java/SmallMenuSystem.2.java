import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

class SmallMenuSystem {
    private static Game m_menuGameInst = null;

    public static String[] m_languageMenuFiles = {"menu_en_.bin", "menu_fr_.bin", "menu_de_.bin", "menu_it_.bin", "menu_es_.bin"};
    public static int[] m_languageMenuFilesLen = {11960, 12900, 12572, 12608, 13332};
    public static int m_currentFont = 0;
    public static Image[] m_fontImage = null;
    public static byte[] m_fontImageOffsets = null;
    public static byte[] m_menuThingyData = null;
    public static byte[] m_menuThingyPalette = null;
    public static Image m_menuBgImage = null;
    public static Image m_menuBgImage2 = null;
    public static Image[] m_menuImages = null;
    public static Image m_stadiumImages = null;
    private static Image m_menuScrollImage = null;
    public static byte[] m_bdOffsets = null;
    private static byte[] m_menuScrollImageOffsets = null;
    public static byte[] m_menuData = null;
    private static int[] m_menuWorkData = null;
    private static byte[] m_menuTempString = null;
    private static byte[] m_menuTempDigits = null;
    public static Font[] m_menuFonts = null;
    private static int[] m_menuFontHeights;
    private static int m_menuCurrent;
    private static int m_menuXScroll = 0;
    private static int m_menuXScrollAmount;
    private static int m_menuXScrollMax = 0;
    private static int m_menuPrevious;
    private static int m_menuItemDraw = 0;
    private static int m_menuItemSelect = 0;
    private static int m_menuInfoDraw = 0;
    private static int m_menuNeedYScroll = 0;
    private static int m_scrollIconState = 0;
    private static boolean m_menuWrap;
    private static boolean m_menuStandard;
    private static boolean m_menuGoingBack = false;
    private static int m_menuItemNum = 0;
    private static int m_menuItemOffset = 0;
    private static int m_menuItemWindow = 0;
    private static int m_menuItemWindowOffset = 0;
    private static int m_menuItemMaxWidth = 0;
    private static short[] m_menuItemPositions = null;
    private static int m_menuInfoNum = 0;
    private static int m_menuInfoOffset = 0;
    private static int m_menuTextBlockStart = 0;
    private static int m_menuTextBlockLines = 0;
    public static int m_menuRefreshCount;
    public static int gdleagueCurrent;
    public static int gdMatchType = 0;
    public static int gdLanguage = 0;
    private static byte[] gdFormationPosNames = null;
    public static byte[] gdBookings = null;
    private static byte[] m_iconImageData = null;
    private static byte[] m_iconImagePals = null;
    private static Image[] m_iconImage = null;
    private static byte[] m_iconImageOffsets = null;
    private static String[][] m_listLeagueTeamNames = (String[][]) null;
    private static String[][] m_listLeagueShortTeamNames = (String[][]) null;
    private static String[] m_listAllDLLeagueNames = null;
    private static String[] m_AvailableLeagueDescription = null;
    public static byte[] paldata = null;
    public static byte[] pngdata = null;
    public static boolean drawStringSpaceMode = true;
    private static int m_OTB_ScrollPos = 0;

    public static boolean load(int loadSection) {
        try {
            switch (loadSection) {
                case 0:
                    m_menuBgImage = null;
                    m_menuBgImage2 = null;

                    if (m_menuImages != null) {
                        m_menuImages[0] = null;
                        m_menuImages[2] = null;
                        m_menuImages[3] = null;
                        m_menuImages[4] = null;
                        m_bdOffsets = null;
                        m_menuImages = null;
                    }

                    m_stadiumImages = null;
                    System.gc();
                    m_stadiumImages = Image.createImage("/stads.png");
                    m_menuBgImage2 = Image.createImage("/bg_b.png");
                    m_menuImages = new Image[7];
                    m_menuImages[0] = Image.createImage("/ml.png");
                    m_menuImages[2] = Image.createImage("/menu_arrows.png");
                    Game gameInst = m_menuGameInst;
                    m_bdOffsets = Game.ReadByteArray("/menu_arrows.bin", 8);
                    Game gameInst1 = m_menuGameInst;
                    m_menuThingyData = Game.ReadByteArray("/bar_end.png", 189);
                    Game gameInst2 = m_menuGameInst;
                    m_menuThingyPalette = Game.ReadByteArray("/bar_endpal.bin", 40);
                    Image[] modImages = m_menuImages;
                    Game gameInst3 = m_menuGameInst;
                    modImages[3] = Game.PNG_SetPalette(m_menuThingyData, m_menuThingyPalette, 189, 0);
                    Image[] modImages2 = m_menuImages;
                    Game gameInst4 = m_menuGameInst;
                    modImages2[4] = Game.PNG_SetPalette2(m_menuThingyData, m_menuThingyPalette, 189, 1);
                    m_menuThingyData = null;
                    m_menuThingyPalette = null;
                    Game gameInst5 = m_menuGameInst;
                    m_iconImageOffsets = Game.ReadByteArray("/menu_icons.bin", 80);
                    Game gameInst6 = m_menuGameInst;
                    m_iconImageData = Game.ReadByteArray("/menu_icons.png", 1796);
                    Game gameInst7 = m_menuGameInst;
                    m_iconImagePals = Game.ReadByteArray("/userpal.bin", 52);
                    m_iconImage = new Image[2];
                    Image[] iconImage = m_iconImage;
                    Game gameInst8 = m_menuGameInst;
                    iconImage[0] = Game.PNG_SetPalette2(m_iconImageData, m_iconImagePals, 1796, 0);
                    Image[] iconImage2 = m_iconImage;
                    Game gameInst9 = m_menuGameInst;
                    iconImage2[1] = Game.PNG_SetPalette2(m_iconImageData, m_iconImagePals, 1796, 1);
                    m_iconImageData = null;
                    m_iconImagePals = null;
                    break;
                case 1:
                    m_fontImageOffsets = null;
                    m_fontImage = null;
                    System.gc();
                    m_fontImage = new Image[4];
                    Game gameInst10 = m_menuGameInst;
                    pngdata = Game.ReadByteArray("/menu_font.png", 2226);
                    Game gameInst11 = m_menuGameInst;
                    paldata = Game.ReadByteArray("/menu_fontpal.bin", 84);
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);

                    System.gc();
                    Game gameInst12 = m_menuGameInst;
                    m_fontImageOffsets = Game.ReadByteArray("/menu_font.bin", 868);
                    break;
                case 2:
                    m_menuData = null;
                    System.gc();

                    if (gdBookings != null) {
                        for (int i = 0; i < 11; i++) {
                            byte[] arrayed = gdBookings;
                            Game gameInst13 = m_menuGameInst;
                            int bookIndex = Game.thePlayers[0][i][36];
                            Game gameInst14 = m_menuGameInst;
                            arrayed[bookIndex] = (byte) Game.thePlayers[0][i][32];
                        }
                    }

                    InitLeague(gdleagueCurrent);
                    System.gc();
                    System.gc();


                    int language = (gdLanguage < 0) ? 0 : gdLanguage;

                    Game gameInst16 = m_menuGameInst;
                    m_menuData = Game.ReadByteArray(m_languageMenuFiles[language], m_languageMenuFilesLen[language]);


                    System.gc();

                    RemoveDownloadHelpTextFromGameModes();
                    break;
                case 3:
                    m_fontImage[0] = Game.PNG_SetPalette(pngdata, paldata, 2226, 0);
                    m_fontImage[0] = Game.PNG_SetPalette(pngdata, paldata, 2226, 0);
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);
                    m_fontImage[2] = Game.PNG_SetPalette(pngdata, paldata, 2226, 2);
                    m_fontImage[1] = Game.PNG_SetPalette(pngdata, paldata, 2226, 1);

                    paldata = null;
                    pngdata = null;
                    m_currentFont = 0;
                    break;
                case 4:
                    m_menuScrollImage = Image.createImage("/arrows.png");
                    Game gameInst18 = m_menuGameInst;
                    m_menuScrollImageOffsets = Game.ReadByteArray("/arrows.bin", 16);
                    break;

                case 5:
                    m_menuImages[1] = Image.createImage("/sp.png");
                    m_menuImages[6] = Image.createImage("/small_injury.png");

                    m_menuItemPositions = new short[150];
                    m_menuWorkData = new int[150];
                    m_menuTempString = new byte[32];
                    m_menuTempDigits = new byte[16];

                    gdFormationPosNames = new byte[15];
                    break;

                case 6:
                    m_menuFontHeights[0] = (m_fontImageOffsets[377] * 3) >> 1;
                    m_menuFontHeights[1] = m_fontImageOffsets[377] * 3;
                    m_menuFontHeights[2] = m_fontImageOffsets[377] * 3;
                    break;
                case 8:
                    Game gameInst19 = m_menuGameInst;
                    if (Game.m_masterNextState != 3) {
                        System.out.println("starting music 2!");
                        Game gameInst20 = m_menuGameInst;
                        DDLSound.playMusic(0, true);
                    }

                    Game gameInst21 = m_menuGameInst;
                    Game.m_LoadSection = 0;
                    Game gameInst22 = m_menuGameInst;
                    Game.displayFullLoadbar = true;
                    if (Game.m_demoVersion) {
                        if (Game.m_NumberOfTimesOpened < 5) {
                            SmallMenuSystem.Menu_SetMenu(1, 0);
                            return true;
                        } else {
                            SmallMenuSystem.Menu_SetMenu(2, 0);
                            return true;
                        }
                    }
                    SmallMenuSystem.Menu_SetMenu(0, 0);
                    return true;
            }
        } catch (Throwable th) {
        }

        System.gc();
        Game gameInst24 = m_menuGameInst;
        Game.m_LoadSection++;
        return false;
    }

    public static void unload() {
        m_menuData = null;
        m_menuBgImage = null;
        m_menuBgImage2 = null;
        m_menuScrollImage = null;
        m_menuScrollImageOffsets = null;
        m_fontImageOffsets = null;

        if (m_menuImages != null) {
            m_menuImages[0] = null;
            m_menuImages[1] = null;
            m_menuImages[2] = null;
            m_menuImages[3] = null;
            m_menuImages[4] = null;
            m_bdOffsets = null;
            m_menuImages[5] = null;
            m_menuImages[6] = null;
            m_menuImages = null;
        }

        m_stadiumImages = null;
        m_menuItemPositions = null;
        m_menuWorkData = null;
        m_menuTempString = null;
        m_menuTempDigits = null;
        gdFormationPosNames = null;
        m_AvailableLeagueDescription = null;

        m_listLeagueTeamNames = (String[][]) null;

        m_listLeagueShortTeamNames = (String[][]) null;

        m_listAllDLLeagueNames = null;
        m_listLeagueShortTeamNames = (String[][]) null;
        System.gc();
    }

    private static void Menu_CopyString(int itemIndex, int stringIndex, byte[] stringReturn) {
        int index = Menu_FindCycleString(itemIndex, stringIndex);
        int stringLength = (m_menuData[index + 0] & 255) | ((m_menuData[index + 1] & 255) << 8);
        System.arraycopy(m_menuData, index + 2, stringReturn, 1, stringLength);
        stringReturn[0] = (byte) stringLength;
    }

    private static int Menu_GetInt(int index) {
        return (m_menuData[index] & 255) | ((m_menuData[index + 1] & 255) << 8) | ((m_menuData[index + 2] & 255) << 16) | ((m_menuData[index + 3] & 255) << 24);
    }

    private static int Menu_FindElement(int elementIndex) {
        int elements = Menu_GetInt(0);
        int index = 4;
        for (int i = 0; i < elements; i++) {
            if (Menu_GetInt(index) == elementIndex) {
                return Menu_GetInt(index + 4);
            }
            index += 8;
        }
        return -1;
    }

    public static int Menu_Find(int itemIndex, int elementIndex) {
        int index = Menu_FindElement(elementIndex);
        if (itemIndex < Menu_GetInt(index)) {
            return Menu_GetInt(index + 4 + (itemIndex << 2));
        }
        return -1;
    }

    public static int Menu_FindCycleString(int itemIndex, int stringIndex) {
        int index = Menu_Find(itemIndex, 1);

        if (stringIndex < Menu_GetInt(index)) {
            return Menu_GetInt(index + 4 + (stringIndex << 2));
        }

        return -1;
    }

    private static int Menu_GetCycleNum(int itemIndex) {
        return Menu_GetInt(Menu_Find(itemIndex, 1));
    }

    // Returns the text block's window offset in the low 16 bits and its info item index above, or -1.
    private static int Find_TextBlockWindow(int menu) {
        int textBlock = -1;
        int itemNum = 0;

        for (int y = 0; y < 4; y++) {
            int itemsOnLine = m_menuData[menu + 6 + y] & 0xFF;
            for (int x = 0; x < itemsOnLine; x++) {
                if ((m_menuData[m_menuInfoOffset + (itemNum << 2) + 1] & 0xFF) == 1) {
                    textBlock = (itemNum << 16) | (Menu_Find(m_menuData[menu + 2] & 0xFF, 4) + 8 + (y * 18));
                }
                itemNum++;
            }
        }
        return textBlock;
    }

    public static void Menu_SetMenu(int menu, int previous) {
        int tempData = Menu_Find(previous, 2);
        m_menuData[tempData + 5] = (byte) m_menuItemSelect;
        tempData = Menu_Find(menu, 2);
        if (!m_menuGoingBack) {
            m_menuData[tempData + 4] = (byte) previous;
        }
        m_menuPrevious = m_menuData[tempData + 4];
        m_menuCurrent = menu;
        m_menuItemSelect = 0;
        m_menuTextBlockStart = 0;
        m_menuItemDraw = 0;
        m_menuInfoDraw = 0;
        m_menuXScroll = 0;
        m_menuXScrollMax = 0;
        m_menuXScrollAmount = 88;
        int dataPointer = Menu_Find(menu, 2);
        m_menuInfoNum = m_menuData[dataPointer + 0] & 0xFF;
        m_menuInfoOffset = dataPointer + 18;
        m_menuItemNum = m_menuData[dataPointer + 1] & 0xFF;
        m_menuItemOffset = dataPointer + 18 + (m_menuInfoNum << 2);
        m_menuItemWindow = m_menuData[dataPointer + 3] & 0xFF;
        int windowOffset = Menu_Find(m_menuData[dataPointer + 2] & 0xFF, 4) + 8;
        m_menuWrap = true;
        m_menuStandard = true;
        if (((m_menuData[windowOffset - 4] & 1) != 0)) {
            m_menuWrap = false;
        }
        if (((m_menuData[windowOffset - 4] & 2) != 0)) {
            m_menuStandard = false;
        }
        m_menuItemWindowOffset = windowOffset + (m_menuItemWindow * 18);
        m_menuRefreshCount = 10;

        for (int i = 0; i < 150; i++) {
            m_menuWorkData[i] = 0;
        }

        Menu_Handler(m_menuCurrent, 2);
        Menu_CalcData();
        m_menuGoingBack = false;
        if ((m_menuItemNum > 1)
                && (m_menuCurrent != 20)
                && (m_menuCurrent != 21)
                && (m_menuCurrent != 12)
                && (m_menuCurrent != 13)
                && (m_menuCurrent != 14)
                && (m_menuCurrent != 3)) {
            m_menuItemDraw = m_menuItemNum - 1;
        }

        if ((m_menuCurrent != 31)
                && (m_menuCurrent != 20)
                && (m_menuCurrent != 21)
                && (m_menuCurrent != 18)
                && (m_menuCurrent != 2)) {
            m_scrollIconState = 0;
        }

        if (m_menuCurrent == 35) {
            if (!Game.weatherReady) {
                if (Math.abs(Game.getRandom()) % 100 > 75) {
                    Game gameInst = m_menuGameInst;
                    Game.nWeatherConditions = 1;
                } else {
                    Game gameInst2 = m_menuGameInst;
                    Game.nWeatherConditions = 0;
                }


                if ((gdMatchType != 5)
                        && (gdMatchType != 3)) {
                    Game gameInst3 = m_menuGameInst;
                    Game gameInst4 = m_menuGameInst;
                    Game.currentStadium = (byte) (Math.abs(Game.getRandom()) % 12);
                }
                Game gameInst5 = m_menuGameInst;
                Game.weatherReady = true;
            }
        }
    }

    private static void Menu_CalcData() {
        m_menuNeedYScroll = 0;
        m_scrollIconState = 0;
        m_menuTextBlockLines = 0;
        m_OTB_ScrollPos = 0;

        int textBlock = Find_TextBlockWindow(Menu_Find(m_menuCurrent, 2));
        int textBlockI = -1;
        int textBlockWindow = -1;
        if (textBlock >= 0) {
            textBlockI = textBlock >> 16;
            textBlockWindow = textBlock & 0xFFFF;
            menuCalcLineWrap(m_menuFonts[m_menuData[textBlockWindow + 13]], Menu_Find(m_menuData[m_menuInfoOffset + (textBlockI << 2)] & 0xFF, 0), m_menuData[textBlockWindow + 16] & 0xFF);
            int windowHeight = m_menuData[textBlockWindow + 17] & 0xFF;
            if (windowHeight == 255) {
                windowHeight = 300;
            }
            int numberShown = (windowHeight / (m_menuFontHeights[m_menuData[textBlockWindow + 13]] + 1)) - 1;
            if (m_menuTextBlockLines > numberShown) {
                m_menuNeedYScroll = 1;
                m_scrollIconState |= 0xc;
            }
        }

        int displayPositionY = 0;
        int maxItemWidth = 0;
        byte fontID = m_menuData[m_menuItemWindowOffset + 13];
        for (int i = 0; i < m_menuItemNum; i++) {
            int itemName = m_menuData[m_menuItemOffset + (i << 2) + 0] & 0xFF;
            int stringPointer = Menu_Find(itemName, 0);
            int stringWidth = Menu_MenuStringWidth(m_menuFonts[fontID], stringPointer);
            if (stringWidth > maxItemWidth) {
                maxItemWidth = stringWidth;
            }
            m_menuItemPositions[i] = (short) displayPositionY;
            int menuAction = m_menuData[m_menuItemOffset + (i << 2) + 1] & 0xFF;
            {
                if (menuAction == 4) {
                    displayPositionY += m_menuFontHeights[fontID];
                }
                displayPositionY += m_menuFontHeights[fontID];
            }
            displayPositionY++;
        }

        {
            int windowH = (m_menuData[m_menuItemWindowOffset + 17] & 0xFF) + 1;
            if (displayPositionY > windowH) {
                m_menuNeedYScroll = 1;
                m_scrollIconState |= 0xc;
            }
        }

        m_menuItemMaxWidth = maxItemWidth;
        m_menuItemPositions[m_menuItemNum] = (short) displayPositionY;
    }


    public static int stringWidth(byte[] str, int start, int length) {
        int width = 0;
        int i;

        for (i = 0; i < length; i++) {
            int ch = str[i + start] & 0xFF;

            if (ch >= 192 && ch <= 252) {
                if (ch != 199 && ch != 231 && ch != 230 && ch != 198 && ch != 161 && ch != 191 && ch != 223) {
                    ch = m_accentLookup[(ch - 192) << 1];
                }
            }

            ch = m_fontImageOffsets[ch] & 0xFF;

            if (ch == 255) {
                ch = 0;
            }
            width += m_fontImageOffsets[ch * 6 + 256 + 0];

            if (drawStringSpaceMode) {
                width++;
            }
        }

        return width;
    }


}
