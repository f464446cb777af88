/*
 * Holds the app's layout sizes as global mutable int pixels that screens read when they build
 * views. applyScale multiplies one fixed number per field of its group by a single factor and
 * truncates the result to int. The static initializer calls it with 1.0 so those fields hold
 * design values from class load on, and init and initDimens forward to it unchanged. The dimen and
 * photo groups are never written in this class and stay at Java's default of 0 until their screens
 * assign them. Every reader sees the values of the latest call, whichever screen made it.
 */
package standard.com.mediapad.config;

/**
 * Pixel sizes of the app's own screens, in the 1280x800 design of BaseAct. The fields set in
 * applyScale start at their design value and are rescaled by applyScale/init/initDimens; the other
 * fields are set by the screens that use them (DensityUtil.scale in BelvilioAct,
 * CoverTakephotoActivity and HelpAct).
 */
public final class LayoutDimens {

    // set by BelvilioAct
    public static int dimen1, dimen2, dimen3, dimen4, dimen5, dimen6, dimen7, dimen8, dimen9, dimen10,
            dimen11, dimen12, dimen13, dimen14, dimen15, dimen16, dimen17, dimen18, dimen19, dimen20,
            dimen21, dimen22, dimen23, dimen24, dimen25, dimen26, dimen27, dimen28, dimen29, dimen30,
            dimen31, dimen32, dimen33, dimen34, dimen35, dimen36, dimen37, dimen38, dimen39, dimen40,
            dimen41, dimen42, dimen43, dimen44, dimen45, dimen46, dimen47, dimen48, dimen49, dimen50,
            dimen51, dimen52, dimen53, dimen54, dimen55, dimen56, dimen57, dimen58, dimen59, dimen60,
            dimen61, dimen62, dimen63, dimen64, dimen65, dimen66, dimen67, dimen68, dimen69, dimen70,
            dimen71, dimen72, dimen73, dimen74, dimen75, dimen76, dimen77, dimen78, dimen79, dimen80,
            dimen81, dimen82, dimen83, dimen84, dimen85, dimen86, dimen87, dimen88, dimen89, dimen90,
            dimen91, dimen92, dimen93, dimen94, dimen95, dimen96, dimen97, dimen98, dimen99, dimen100,
            dimen101, dimen102, dimen103, dimen104, dimen105, dimen106, dimen107, dimen108, dimen109,
            dimen110, dimen111, dimen112, dimen113, dimen114, dimen115, dimen116, dimen117, dimen118,
            dimen119, dimen120, dimen121, dimen122, dimen123, dimen124, dimen125, dimen126, dimen127,
            dimen128, dimen129, dimen130, dimen131, dimen132, dimen133, dimen134, dimen135, dimen136,
            dimen137, dimen138, dimen139, dimen140, dimen141, dimen142, dimen143, dimen144, dimen145,
            dimen146, dimen147, dimen148, dimen149, dimen150, dimen151, dimen152, dimen153, dimen154,
            dimen155, dimen156, dimen157, dimen158, dimen159, dimen160, dimen161, dimen162, dimen163,
            dimen164, dimen165, dimen166, dimen167, dimen168, dimen169, dimen170, dimen171, dimen172,
            dimen173, dimen174, dimen175, dimen176, dimen177, dimen178, dimen179, dimen180, dimen181,
            dimen182, dimen183, dimen184, dimen185, dimen186, dimen187, dimen188, dimen189, dimen190,
            dimen191, dimen192, dimen193, dimen194, dimen195, dimen196, dimen197, dimen198, dimen199,
            dimen200, dimen201, dimen202, dimen203, dimen204, dimen205, dimen206, dimen207, dimen208,
            dimen209, dimen210, dimen211, dimen212, dimen213, dimen214, dimen215, dimen216, dimen217,
            dimen218, dimen219, dimen220, dimen221, dimen222, dimen223, dimen224, dimen225, dimen226,
            dimen227, dimen228, dimen229, dimen230, dimen231, dimen232, dimen233, dimen234, dimen235,
            dimen236, dimen237, dimen238, dimen239, dimen240, dimen241, dimen242, dimen243, dimen244,
            dimen245, dimen246, dimen247, dimen248, dimen249, dimen250, dimen251, dimen252, dimen253,
            dimen254, dimen255, dimen256, dimen257, dimen258, dimen259, dimen260, dimen261, dimen262,
            dimen263, dimen264, dimen265, dimen266, dimen267, dimen268, dimen269, dimen270, dimen271,
            dimen272, dimen273, dimen274, dimen275, dimen276, dimen277, dimen278, dimen279, dimen280,
            dimen281, dimen282, dimen283, dimen284, dimen285, dimen286, dimen287, dimen288, dimen289,
            dimen290, dimen291, dimen292, dimen293, dimen294, dimen295, dimen296, dimen297, dimen298,
            dimen299, dimen300, dimen301, dimen302, dimen303, dimen304, dimen305, dimen306, dimen307,
            dimen308, dimen309, dimen310, dimen311, dimen312, dimen313, dimen314, dimen315, dimen316,
            dimen317, dimen318, dimen319, dimen320, dimen321, dimen322, dimen323, dimen324, dimen325,
            dimen326, dimen327, dimen328, dimen329, dimen330, dimen331, dimen332, dimen333, dimen334,
            dimen335, dimen336, dimen337, dimen338, dimen339, dimen340, dimen341, dimen342, dimen343,
            dimen344, dimen345, dimen346, dimen347, dimen348, dimen349, dimen350, dimen351, dimen352,
            dimen353, dimen354, dimen355, dimen356, dimen357, dimen358, dimen359, dimen360, dimen361,
            dimen362, dimen363, dimen364, dimen365, dimen366, dimen367, dimen368, dimen369, dimen370,
            dimen371, dimen372, dimen373, dimen374, dimen375, dimen376, dimen377, dimen378, dimen379,
            dimen380, dimen381, dimen382, dimen383;

    // set by CoverTakephotoActivity and HelpAct
    public static int bottomBarPaddingBottom, bottomBarPaddingTop, bottomIconHeight, bottomIconMarginLeft,
            bottomIconMarginRight, bottomIconWidth, bottomTextHeight, bottomTextSize, bottomTextTopMargin,
            cancelHeight, cancelWidth, containerPaddingBottom, containerPaddingLeft, containerPaddingRight,
            containerPaddingTop, contentLandscapeHeight, contentLandscapeWidth, contentMarginLeft,
            contentMarginTop, contentPaddingBottom, contentPaddingTop, contentPortraitHeight,
            contentPortraitWidth, firstImageHeight, firstImageWidth, fromTextSize, fromTopMargin,
            gridLandscapeHeight, gridLandscapeLeftMargin, gridLandscapeRightMargin, gridLandscapeWidth,
            gridPortraitHeight, gridPortraitLeftMargin, gridPortraitRightMargin, gridPortraitWidth,
            gridVerticalSpacing, helpCloseHeight, helpCloseRightMargin, helpCloseWidth, helpTitleTextSize,
            helpTopBarHeight, landscapeBaseSize, landscapeWideSize, logoHeight, logoWidth, photoItemHeight,
            photoItemPadding, photoItemTitleHeight, photoItemTitleMargin, photoItemTitleTextSize,
            photoItemWidth, portraitBaseSize, portraitContentPaddingBottom, portraitContentPaddingTop,
            portraitWideSize, secondImageWidth;

    // set by applyScale
    public static int animatedDialogContentHeight, animatedDialogContentWidth, animatedDialogPadding,
            arrowHeight, arrowWidth, backButtonHeight, backButtonLeftMarginLand, backButtonLeftMarginPort,
            backButtonWidth, backIconHeight, backIconWidth, backToLastHeight, backToLastRightMarginLand,
            backToLastRightMarginPort, backToLastWidth, bar2LeftMargin, bottomBarHeight, bottomPaddingLeft,
            bottomPaddingTop, bottomPanelHeight, bottomPanelTopMargin, buttonBottomMargin, buttonHeight,
            buttonLeftMargin, buttonPaddingLeft, buttonTextSize, buttonWidth, checkUpdateButtonBottomMargin,
            checkUpdateButtonHeight, checkUpdateButtonPaddingLeft, checkUpdateButtonTextSize,
            checkUpdateButtonTopMargin, closeButtonHeight, closeButtonLeftMargin, closeButtonWidth,
            closeHeight, closeIconHeight, closeIconRightMargin, closeIconWidth, closeWidth, confirmHeight,
            confirmWidth, contactButtonBottomMargin, contactButtonHeight, contactButtonPaddingLeft,
            contactButtonTextSize, contactButtonTopMargin, contentHeightLand, contentHeightPort,
            contentWidthLand, contentWidthPort, copyrightBarHeight, coverBadgePadding, coverCellHeight,
            coverCellWidth, coverCountLeftMargin, coverCountTextSize, coverDividerHeight,
            coverDividerTopMargin, coverFooterTopMargin, coverHeight, coverImageHeight, coverImageWidth,
            coverLandscapeHeight, coverLandscapeWidth, coverPortraitHeight, coverPortraitWidth,
            coverSubtitleTextSize, coverTitleLeftMargin, coverTitleTextSize, coverTitleTopMargin, coverWidth,
            deleteHeight, deleteWidth, descTextSize, descTopMargin, dialogPadding,
            disclaimerButtonBottomMargin, disclaimerButtonHeight, disclaimerButtonPaddingLeft,
            disclaimerButtonTextSize, disclaimerButtonTopMargin, effectIconHeight, effectIconLeftMargin,
            effectIconWidth, effectItemHeight, effectLabelLeftMargin, effectLabelTextSize,
            emailFieldBottomMargin, emailFieldPadding, emailFieldTextSize, emailFieldTopMargin,
            feedbackButtonBottomMargin, feedbackButtonHeight, feedbackButtonPaddingLeft,
            feedbackButtonTextSize, feedbackButtonTopMargin, flipperPaddingLeft, flipperPaddingRight,
            flipperPaddingTop, footerBottomMargin, fullscreenButtonHeightLand,
            fullscreenButtonMarginRightLand, fullscreenButtonWidthLand, fullscreenLayoutHeightLand,
            fullscreenLayoutWidthLand, gridCloseHeight, gridCloseWidth, gridHeight, gridHorizontalSpacing,
            gridLeftMarginLandscape, gridLeftMarginPortrait, gridRootHeight, gridRootPadding,
            gridRootPaddingLeft, gridRootPaddingRight, gridRootPaddingTop, gridRootWidth,
            gridTitleBottomMargin, gridTitleTextSize, gridTitleTopMargin, gridTitleWidth, gridTopMargin,
            gridVerticalSpacingLandscape, gridVerticalSpacingPortrait, gridWidthLandscape, gridWidthPortrait,
            guideButtonBottomMargin, guideButtonHeight, guideButtonPaddingLeft, guideButtonTextSize,
            guideButtonTopMargin, headerHeightPort, headerWidthPort, height, helpButtonBottomMargin,
            helpButtonHeight, helpButtonPaddingLeft, helpButtonTextSize, helpButtonTopMargin, iconHeight,
            iconWidth, infoPanelBottomMargin, infoPanelHeight, infoPanelLeftMargin, infoPanelWidth,
            itemLeftMargin, landscapeDialogWidth, landscapeGridHorizontalSpacing, landscapeHeight,
            landscapeLineBottomMargin, landscapeLineHeight, landscapeLineTopMargin, landscapeWidth,
            linearPanelHeight, linearPanelWidth, listButtonHeight, listButtonLeftMargin, listButtonWidth,
            logoutButtonBottomMargin, logoutButtonHeight, logoutButtonPaddingLeft, logoutButtonTextSize,
            logoutButtonTopMargin, menuHeight, menuMarginLeft, menuPanel2BottomMargin, menuPanel2Height,
            menuPanel2TopMargin, menuPanel3Height, menuPanel4RightMargin, menuRightMargin, menuText1TextSize,
            menuText2BottomMargin, menuText2TextSize, menuText2TopMargin, menuText4BottomMargin,
            menuText4TextSize, menuWidth, multiButtonButtonBottomMargin, multiButtonButtonHeight,
            multiButtonButtonLeftMargin, multiButtonButtonWidth, multiButtonCloseHeight,
            multiButtonCloseWidth, multiButtonContentHeight, multiButtonContentWidth, multiButtonPadding,
            multiButtonPaddingLeft, multiButtonPaddingRight, multiButtonPaddingTop,
            multiButtonRowBottomMargin, multiButtonTitleBottomMargin, multiButtonTitleHeight,
            multiButtonTitleTopMargin, multiButtonTitleWidth, nameFieldBottomMargin, nameFieldPadding,
            nameFieldTextSize, nameFieldTopMargin, nameLabelPaddingLeft, nameLabelTextSize,
            nameTextBottomMargin, nameTextSize, nextButtonHeight, nextButtonWidth, nextHeight,
            nextMarginRightLand, nextMarginRightPort, nextWidth, openPanelAltHeight, openPanelAltWidth,
            openPanelHeight, openPanelWidth, padding, pageCounterPaddingLeft, pageCounterTextSize,
            pageNumberPaddingLeft, pageNumberTextSize, panelHeight, panelPadding, panelPaddingLeft,
            panelPaddingRight, panelPaddingTop, panelWidth, percentTextSize, phoneFieldBottomMargin,
            phoneFieldPadding, phoneFieldTextSize, phoneFieldTopMargin, portraitBar1LeftMargin,
            portraitDialogHeight, portraitGridHorizontalSpacing, portraitGridVerticalSpacing, portraitHeight,
            portraitRatePanelRightMargin, portraitSubmitButtonBottomMargin, portraitSubmitButtonHeight,
            portraitSubmitButtonTopMargin, portraitWidth, prevButtonHeight, prevButtonWidth, prevHeight,
            prevMarginLeftLand, prevMarginLeftPort, prevWidth, priceTextSize, progressHeight,
            progressTopMargin, rateButtonBottomMargin, rateButtonHeight, rateButtonPaddingLeft,
            rateButtonTextSize, rateButtonTopMargin, ratePanelLeftMargin, rateTextBottomMargin, rateTextSize,
            rootHeightLand, rootHeightPort, rootTopMargin, rootWidthLand, rootWidthPort, rowBottomMargin,
            rowPaddingRight, scanCancelHeight, scanCancelWidth, scanContainerHeight,
            scanContainerPaddingLeft, scanContainerPaddingRight, scanContainerPaddingTop, scanContainerWidth,
            scanFlagBottomMargin, scanFrameHeight, scanFrameLeftMargin, scanFramePaddingTop,
            scanHintBottomMargin, scanHintTextSize, scanLinkBottomMargin, scanLinkHeight,
            scanLinkPaddingLeft, scanLinkRightMargin, scanLinkTextSize, scanPreviewHeight, scanPreviewWidth,
            scanRescanHeight, scanRescanLeftMargin, scanRescanPaddingLeft, scanRescanTextSize,
            scanResultBottomMarginLandscape, scanResultBottomMarginPortrait, scanResultTextSize,
            scanResultTopMargin, scanRootPaddingLeft, scanRootPaddingRightLandscape,
            scanRootPaddingRightPortrait, scanTitleBottomMargin, scanTitleTextSize, scanTitleTopMargin,
            screenHeight, screenWidth, shareButtonBottomMargin, shareButtonHeight, shareButtonPaddingLeft,
            shareButtonTextSize, shareButtonTopMargin, shareHeightLand, shareWidthLand,
            sinaButtonBottomMargin, sinaButtonHeight, sinaButtonPaddingLeft, sinaButtonTextSize,
            sinaButtonTopMargin, sizeLeftMargin, sizeTextSize, slot2HeightLand, slot2MarginBottomLand,
            slot2MarginRightLand, slot2WidthLand, slotHeightLand, slotMarginBottomLand, slotMarginLeftLand,
            slotWidthLand, statusLeftMargin, statusTextSize, submitButtonPaddingLeft, submitButtonTextSize,
            subtitleLeftMargin, subtitleTextSize, tagTextSize, tencentButtonBottomMargin,
            tencentButtonHeight, tencentButtonPaddingLeft, tencentButtonTextSize, tencentButtonTopMargin,
            thumbArrowHeight, thumbArrowWidth, thumbBorderBottomMargin, thumbBorderLeftMargin,
            thumbBorderRightMargin, thumbBorderTopMargin, thumbContentPaddingLeft, thumbContentPaddingRight,
            thumbFrameMarginBottom, thumbFrameMarginLeft, thumbFrameMarginRight, thumbFrameMarginTop,
            thumbFramePaddingLeft, thumbFramePaddingRight, thumbImageHeightLand, thumbImageHeightPort,
            thumbImageWidthLand, thumbImageWidthPort, thumbPercentTextSize, thumbProgressHeightLand,
            thumbProgressHeightPort, thumbProgressWidthLand, thumbProgressWidthPort, thumbScrollMarginTop,
            thumbScrollTopMargin, thumbTitleBottomPadding, thumbTitlePaddingBottomLand, thumbTitleTextSize,
            thumbTitleWidthLand, thumbTitleWidthPort, thumbToggleHeightLand, thumbToggleWidthLand,
            titleBarHeight, titleBottomMargin, titleLeftMargin, titlePanelHeight, titlePanelMargin,
            titlePanelRightMargin, titlePanelWidth, titleTextSize, titleTopMargin, titleWidth,
            topBarHeightPort, topBarWidthPort, topPanelHeight, topPanelPadding, topPanelWidth,
            unbindButtonBottomMargin, unbindButtonHeight, unbindButtonPaddingLeft, unbindButtonTextSize,
            unbindButtonTopMargin, valuePaddingRight, valueTextSize, versionLabelPaddingLeft,
            versionLabelTextSize, versionTextBottomMargin, versionTextSize, width, wonderImageHeight,
            wonderImageWidth, wonderTitleLeftMargin, wonderTitleTextSize, wonderTitleWidth, zoomInHeightLand,
            zoomInWidthLand, zoomOutHeightLand, zoomOutMarginLeftLand, zoomOutWidthLand;

    static {
        // Runs once when the class is first loaded, before any field can be read. A screen that
        // reads sizes before anyone calls init therefore gets the unscaled numbers, for example
        // buttonWidth 200 and buttonHeight 48.
        applyScale(1.0F);
    }

    /**
     * Does exactly what applyScale does with the same argument; init(1.5F), initDimens(1.5F) and
     * applyScale(1.5F) leave identical values.
     */
    public static void init(float scale) {
        applyScale(scale);
    }

    /**
     * Another plain forward to applyScale that adds no state of its own, so among init, initDimens
     * and applyScale only the order of the calls matters: the last one wins.
     */
    public static void initDimens(float scale) {
        applyScale(scale);
    }

    /**
     * Sets every design size multiplied by scale; calling it again starts from the design sizes.
     */
    public static void applyScale(float scale) {
        // Each line multiplies an int by a float, so the product is a float, and the (int) cast
        // drops the fraction toward zero instead of rounding. At scale 0.625 this height is 500 ×
        // 0.625 = 312.5, stored as 312, and the width below is 437.5, stored as 437.
        animatedDialogContentHeight = (int) (500 * scale);
        animatedDialogContentWidth = (int) (700 * scale);
        // Ten-unit margins and paddings lose the most to truncation. At scale 0.625 they become 6
        // (from 6.25), and at 0.75 they become 7 (from 7.5), so every such gap is half a pixel
        // short of the exact product.
        animatedDialogPadding = (int) (10 * scale);
        arrowHeight = (int) (30 * scale);
        arrowWidth = (int) (30 * scale);
        // The many 48-unit buttons and icons scale without loss at common factors: 72 at 1.5, 36
        // at 0.75 and 30 at 0.625, because 48 times each of these factors is a whole number.
        backButtonHeight = (int) (48 * scale);
        backButtonLeftMarginLand = (int) (10 * scale);
        backButtonLeftMarginPort = (int) (10 * scale);
        backButtonWidth = (int) (48 * scale);
        backIconHeight = (int) (48 * scale);
        backIconWidth = (int) (48 * scale);
        // Width 120 and height 60 are scaled separately, so the 2:1 shape survives only when both
        // products are whole. At 1.5 they give 180 by 90, but at 0.625 they give 75 by 37.
        backToLastHeight = (int) (60 * scale);
        backToLastRightMarginLand = (int) (10 * scale);
        backToLastRightMarginPort = (int) (10 * scale);
        backToLastWidth = (int) (120 * scale);
        bar2LeftMargin = (int) (10 * scale);
        bottomBarHeight = (int) (120 * scale);
        bottomPaddingLeft = (int) (20 * scale);
        bottomPaddingTop = (int) (10 * scale);
        bottomPanelHeight = (int) (60 * scale);
        // bottomPanelTopMargin starts at 6, the smallest gap here. At 0.625 it is 3 (from 3.75),
        // and any scale below one sixth makes it 0.
        bottomPanelTopMargin = (int) (6 * scale);
        buttonBottomMargin = (int) (10 * scale);
        buttonHeight = (int) (48 * scale);
        buttonLeftMargin = (int) (10 * scale);
        buttonPaddingLeft = (int) (10 * scale);
        // Text sizes are stored as whole pixels like every other field: 18 becomes 13 at 0.75
        // (from 13.5) and 11 at 0.625 (from 11.25). A reader that uses them as text sizes
        // therefore gets only whole-pixel steps.
        buttonTextSize = (int) (18 * scale);
        buttonWidth = (int) (200 * scale);
        checkUpdateButtonBottomMargin = (int) (10 * scale);
        // Each button group of this kind (checkUpdate, contact, disclaimer, feedback, guide, help,
        // logout, rate, share, sina, tencent, unbind) repeats the same numbers 10, 48, 10, 18 and
        // 10. They share no constant, so changing one group's look means editing its own lines.
        checkUpdateButtonHeight = (int) (48 * scale);
        checkUpdateButtonPaddingLeft = (int) (10 * scale);
        checkUpdateButtonTextSize = (int) (18 * scale);
        checkUpdateButtonTopMargin = (int) (10 * scale);
        closeButtonHeight = (int) (48 * scale);
        closeButtonLeftMargin = (int) (10 * scale);
        closeButtonWidth = (int) (48 * scale);
        closeHeight = (int) (48 * scale);
        closeIconHeight = (int) (48 * scale);
        closeIconRightMargin = (int) (10 * scale);
        closeIconWidth = (int) (48 * scale);
        closeWidth = (int) (48 * scale);
        confirmHeight = (int) (48 * scale);
        confirmWidth = (int) (48 * scale);
        contactButtonBottomMargin = (int) (10 * scale);
        contactButtonHeight = (int) (48 * scale);
        contactButtonPaddingLeft = (int) (10 * scale);
        contactButtonTextSize = (int) (18 * scale);
        contactButtonTopMargin = (int) (10 * scale);
        // The landscape and portrait content sizes use the same two numbers swapped, 1024 by 768
        // and 768 by 1024. Because the same products are truncated, the swap stays exact at any
        // scale, for example 640 by 480 and 480 by 640 at 0.625.
        contentHeightLand = (int) (768 * scale);
        contentHeightPort = (int) (1024 * scale);
        contentWidthLand = (int) (1024 * scale);
        contentWidthPort = (int) (768 * scale);
        copyrightBarHeight = (int) (40 * scale);
        coverBadgePadding = (int) (10 * scale);
        coverCellHeight = (int) (360 * scale);
        coverCellWidth = (int) (240 * scale);
        coverCountLeftMargin = (int) (10 * scale);
        coverCountTextSize = (int) (18 * scale);
        // A 2-unit divider survives only while 2 × scale is at least 1. At 0.5 it is exactly 1,
        // but at 0.25 the product 0.5 truncates to 0 and the divider has no height.
        // landscapeLineHeight below behaves the same way.
        coverDividerHeight = (int) (2 * scale);
        coverDividerTopMargin = (int) (10 * scale);
        coverFooterTopMargin = (int) (10 * scale);
        // The cover sizes sit on separate lines: coverHeight 560 here, coverWidth 420 further
        // down, and the cell 240 by 360 above. Each is scaled alone, so at 1.5 they are 840, 630,
        // 360 and 540.
        coverHeight = (int) (560 * scale);
        coverImageHeight = (int) (300 * scale);
        coverImageWidth = (int) (220 * scale);
        coverLandscapeHeight = (int) (768 * scale);
        coverLandscapeWidth = (int) (1024 * scale);
        coverPortraitHeight = (int) (1024 * scale);
        coverPortraitWidth = (int) (768 * scale);
        coverSubtitleTextSize = (int) (22 * scale);
        coverTitleLeftMargin = (int) (10 * scale);
        coverTitleTextSize = (int) (22 * scale);
        coverTitleTopMargin = (int) (10 * scale);
        coverWidth = (int) (420 * scale);
        // The 36-unit delete button is 27 at 0.75 and 54 at 1.5, both exact, but 22 at 0.625 (from
        // 22.5).
        deleteHeight = (int) (36 * scale);
        deleteWidth = (int) (36 * scale);
        descTextSize = (int) (18 * scale);
        descTopMargin = (int) (8 * scale);
        dialogPadding = (int) (10 * scale);
        disclaimerButtonBottomMargin = (int) (10 * scale);
        disclaimerButtonHeight = (int) (48 * scale);
        disclaimerButtonPaddingLeft = (int) (10 * scale);
        disclaimerButtonTextSize = (int) (18 * scale);
        disclaimerButtonTopMargin = (int) (10 * scale);
        effectIconHeight = (int) (48 * scale);
        effectIconLeftMargin = (int) (10 * scale);
        effectIconWidth = (int) (48 * scale);
        // effectItemHeight is the only 45-unit value, so it rarely scales exactly: 33 at 0.75
        // (from 33.75) and 67 at 1.5 (from 67.5).
        effectItemHeight = (int) (45 * scale);
        effectLabelLeftMargin = (int) (10 * scale);
        effectLabelTextSize = (int) (18 * scale);
        emailFieldBottomMargin = (int) (10 * scale);
        // The email, name and phone field groups each repeat padding 10, text size 18 and margins
        // 10; at 1.5 these become 15, 27 and 15.
        emailFieldPadding = (int) (10 * scale);
        emailFieldTextSize = (int) (18 * scale);
        emailFieldTopMargin = (int) (10 * scale);
        feedbackButtonBottomMargin = (int) (10 * scale);
        feedbackButtonHeight = (int) (48 * scale);
        feedbackButtonPaddingLeft = (int) (10 * scale);
        feedbackButtonTextSize = (int) (18 * scale);
        feedbackButtonTopMargin = (int) (10 * scale);
        flipperPaddingLeft = (int) (10 * scale);
        flipperPaddingRight = (int) (10 * scale);
        flipperPaddingTop = (int) (10 * scale);
        footerBottomMargin = (int) (10 * scale);
        fullscreenButtonHeightLand = (int) (48 * scale);
        fullscreenButtonMarginRightLand = (int) (10 * scale);
        fullscreenButtonWidthLand = (int) (48 * scale);
        // These use 800 and 1280, the same numbers as rootHeightLand, rootWidthLand, screenHeight
        // and screenWidth further down. All of them hold equal values after any call, for example
        // 1200 and 1920 at 1.5.
        fullscreenLayoutHeightLand = (int) (800 * scale);
        fullscreenLayoutWidthLand = (int) (1280 * scale);
        gridCloseHeight = (int) (48 * scale);
        gridCloseWidth = (int) (48 * scale);
        gridHeight = (int) (480 * scale);
        gridHorizontalSpacing = (int) (20 * scale);
        gridLeftMarginLandscape = (int) (10 * scale);
        gridLeftMarginPortrait = (int) (10 * scale);
        // gridRootHeight 640 and gridRootWidth 900 are not checked against gridWidthLandscape 860
        // or gridWidthPortrait 700 set below, and each is truncated on its own: at 0.75 the root
        // width is 675 and the landscape grid width 645.
        gridRootHeight = (int) (640 * scale);
        gridRootPadding = (int) (10 * scale);
        gridRootPaddingLeft = (int) (10 * scale);
        gridRootPaddingRight = (int) (10 * scale);
        gridRootPaddingTop = (int) (10 * scale);
        gridRootWidth = (int) (900 * scale);
        gridTitleBottomMargin = (int) (10 * scale);
        gridTitleTextSize = (int) (22 * scale);
        gridTitleTopMargin = (int) (10 * scale);
        gridTitleWidth = (int) (400 * scale);
        gridTopMargin = (int) (10 * scale);
        gridVerticalSpacingLandscape = (int) (20 * scale);
        gridVerticalSpacingPortrait = (int) (20 * scale);
        gridWidthLandscape = (int) (860 * scale);
        gridWidthPortrait = (int) (700 * scale);
        guideButtonBottomMargin = (int) (10 * scale);
        guideButtonHeight = (int) (48 * scale);
        guideButtonPaddingLeft = (int) (10 * scale);
        guideButtonTextSize = (int) (18 * scale);
        guideButtonTopMargin = (int) (10 * scale);
        headerHeightPort = (int) (60 * scale);
        headerWidthPort = (int) (800 * scale);
        // height and width (set near the end) are both 800 at design scale; at 1.5 both become
        // 1200, and at 0.75 both become 600.
        height = (int) (800 * scale);
        helpButtonBottomMargin = (int) (10 * scale);
        helpButtonHeight = (int) (48 * scale);
        helpButtonPaddingLeft = (int) (10 * scale);
        helpButtonTextSize = (int) (18 * scale);
        helpButtonTopMargin = (int) (10 * scale);
        iconHeight = (int) (48 * scale);
        iconWidth = (int) (48 * scale);
        infoPanelBottomMargin = (int) (10 * scale);
        infoPanelHeight = (int) (60 * scale);
        infoPanelLeftMargin = (int) (10 * scale);
        infoPanelWidth = (int) (400 * scale);
        // itemLeftMargin starts at 60, six times the usual 10-unit margin. At 0.75 it is 45 while
        // a 10-unit margin is 7, so after truncation the ratio drifts from 6 to about 6.4.
        itemLeftMargin = (int) (60 * scale);
        landscapeDialogWidth = (int) (900 * scale);
        landscapeGridHorizontalSpacing = (int) (20 * scale);
        landscapeHeight = (int) (768 * scale);
        landscapeLineBottomMargin = (int) (10 * scale);
        landscapeLineHeight = (int) (2 * scale);
        landscapeLineTopMargin = (int) (10 * scale);
        landscapeWidth = (int) (1024 * scale);
        linearPanelHeight = (int) (560 * scale);
        linearPanelWidth = (int) (860 * scale);
        listButtonHeight = (int) (48 * scale);
        listButtonLeftMargin = (int) (10 * scale);
        listButtonWidth = (int) (48 * scale);
        logoutButtonBottomMargin = (int) (10 * scale);
        logoutButtonHeight = (int) (48 * scale);
        logoutButtonPaddingLeft = (int) (10 * scale);
        logoutButtonTextSize = (int) (18 * scale);
        logoutButtonTopMargin = (int) (10 * scale);
        // menuWidth 300 and menuHeight 400, set a few lines apart, become 225 by 300 at 0.75 and
        // 187 by 250 at 0.625.
        menuHeight = (int) (400 * scale);
        menuMarginLeft = (int) (10 * scale);
        menuPanel2BottomMargin = (int) (10 * scale);
        menuPanel2Height = (int) (200 * scale);
        menuPanel2TopMargin = (int) (10 * scale);
        menuPanel3Height = (int) (200 * scale);
        menuPanel4RightMargin = (int) (10 * scale);
        menuRightMargin = (int) (10 * scale);
        menuText1TextSize = (int) (18 * scale);
        menuText2BottomMargin = (int) (10 * scale);
        menuText2TextSize = (int) (18 * scale);
        menuText2TopMargin = (int) (10 * scale);
        menuText4BottomMargin = (int) (10 * scale);
        menuText4TextSize = (int) (18 * scale);
        menuWidth = (int) (300 * scale);
        // The multiButton content box below is 700 by 500, the same numbers as
        // animatedDialogContent at the top, so both get equal sizes after any call, 437 by 312 at
        // 0.625.
        multiButtonButtonBottomMargin = (int) (10 * scale);
        multiButtonButtonHeight = (int) (48 * scale);
        multiButtonButtonLeftMargin = (int) (10 * scale);
        multiButtonButtonWidth = (int) (200 * scale);
        multiButtonCloseHeight = (int) (48 * scale);
        multiButtonCloseWidth = (int) (48 * scale);
        multiButtonContentHeight = (int) (500 * scale);
        multiButtonContentWidth = (int) (700 * scale);
        multiButtonPadding = (int) (10 * scale);
        multiButtonPaddingLeft = (int) (10 * scale);
        multiButtonPaddingRight = (int) (10 * scale);
        multiButtonPaddingTop = (int) (10 * scale);
        multiButtonRowBottomMargin = (int) (10 * scale);
        multiButtonTitleBottomMargin = (int) (10 * scale);
        multiButtonTitleHeight = (int) (48 * scale);
        multiButtonTitleTopMargin = (int) (10 * scale);
        multiButtonTitleWidth = (int) (400 * scale);
        nameFieldBottomMargin = (int) (10 * scale);
        nameFieldPadding = (int) (10 * scale);
        nameFieldTextSize = (int) (18 * scale);
        nameFieldTopMargin = (int) (10 * scale);
        nameLabelPaddingLeft = (int) (10 * scale);
        nameLabelTextSize = (int) (18 * scale);
        nameTextBottomMargin = (int) (10 * scale);
        nameTextSize = (int) (18 * scale);
        nextButtonHeight = (int) (48 * scale);
        nextButtonWidth = (int) (48 * scale);
        nextHeight = (int) (48 * scale);
        nextMarginRightLand = (int) (10 * scale);
        nextMarginRightPort = (int) (10 * scale);
        nextWidth = (int) (48 * scale);
        openPanelAltHeight = (int) (60 * scale);
        openPanelAltWidth = (int) (60 * scale);
        openPanelHeight = (int) (60 * scale);
        openPanelWidth = (int) (60 * scale);
        // padding is 20 where most paddings are 10. At 0.75 it is 15, while a 10-unit padding is
        // 7, so it is no longer exactly twice the smaller one.
        padding = (int) (20 * scale);
        pageCounterPaddingLeft = (int) (10 * scale);
        pageCounterTextSize = (int) (18 * scale);
        pageNumberPaddingLeft = (int) (10 * scale);
        pageNumberTextSize = (int) (18 * scale);
        panelHeight = (int) (500 * scale);
        panelPadding = (int) (10 * scale);
        panelPaddingLeft = (int) (10 * scale);
        panelPaddingRight = (int) (10 * scale);
        panelPaddingTop = (int) (10 * scale);
        panelWidth = (int) (700 * scale);
        // percentTextSize 14 is the smallest text size: 10 at 0.75 (from 10.5) and 8 at 0.625
        // (from 8.75).
        percentTextSize = (int) (14 * scale);
        phoneFieldBottomMargin = (int) (10 * scale);
        phoneFieldPadding = (int) (10 * scale);
        phoneFieldTextSize = (int) (18 * scale);
        phoneFieldTopMargin = (int) (10 * scale);
        portraitBar1LeftMargin = (int) (10 * scale);
        // portraitDialogHeight 900 is the same number as landscapeDialogWidth above, so the two
        // always hold equal values after a call, such as 675 at 0.75.
        portraitDialogHeight = (int) (900 * scale);
        portraitGridHorizontalSpacing = (int) (20 * scale);
        portraitGridVerticalSpacing = (int) (20 * scale);
        portraitHeight = (int) (1024 * scale);
        portraitRatePanelRightMargin = (int) (10 * scale);
        portraitSubmitButtonBottomMargin = (int) (10 * scale);
        portraitSubmitButtonHeight = (int) (48 * scale);
        portraitSubmitButtonTopMargin = (int) (10 * scale);
        portraitWidth = (int) (768 * scale);
        prevButtonHeight = (int) (48 * scale);
        prevButtonWidth = (int) (48 * scale);
        prevHeight = (int) (48 * scale);
        prevMarginLeftLand = (int) (10 * scale);
        prevMarginLeftPort = (int) (10 * scale);
        prevWidth = (int) (48 * scale);
        priceTextSize = (int) (18 * scale);
        // progressHeight 12 is 7 at 0.625 (from 7.5) and 6 at 0.5; any scale under 1/12 makes the
        // bar 0 pixels high.
        progressHeight = (int) (12 * scale);
        progressTopMargin = (int) (10 * scale);
        rateButtonBottomMargin = (int) (10 * scale);
        rateButtonHeight = (int) (48 * scale);
        rateButtonPaddingLeft = (int) (10 * scale);
        rateButtonTextSize = (int) (18 * scale);
        rateButtonTopMargin = (int) (10 * scale);
        ratePanelLeftMargin = (int) (10 * scale);
        rateTextBottomMargin = (int) (10 * scale);
        rateTextSize = (int) (18 * scale);
        // The portrait root uses the landscape root's numbers swapped, 800 by 1280; at 0.75 it is
        // 600 by 960 and the landscape root is 960 by 600.
        rootHeightLand = (int) (800 * scale);
        rootHeightPort = (int) (1280 * scale);
        rootTopMargin = (int) (40 * scale);
        rootWidthLand = (int) (1280 * scale);
        rootWidthPort = (int) (800 * scale);
        rowBottomMargin = (int) (10 * scale);
        rowPaddingRight = (int) (10 * scale);
        scanCancelHeight = (int) (48 * scale);
        scanCancelWidth = (int) (200 * scale);
        // scanContainer is 700 by 560, giving 525 by 420 at 0.75 and 437 by 350 at 0.625.
        scanContainerHeight = (int) (560 * scale);
        scanContainerPaddingLeft = (int) (10 * scale);
        scanContainerPaddingRight = (int) (10 * scale);
        scanContainerPaddingTop = (int) (10 * scale);
        scanContainerWidth = (int) (700 * scale);
        scanFlagBottomMargin = (int) (10 * scale);
        scanFrameHeight = (int) (320 * scale);
        scanFrameLeftMargin = (int) (10 * scale);
        scanFramePaddingTop = (int) (10 * scale);
        scanHintBottomMargin = (int) (10 * scale);
        scanHintTextSize = (int) (18 * scale);
        scanLinkBottomMargin = (int) (10 * scale);
        scanLinkHeight = (int) (48 * scale);
        scanLinkPaddingLeft = (int) (10 * scale);
        scanLinkRightMargin = (int) (10 * scale);
        scanLinkTextSize = (int) (18 * scale);
        // scanPreviewWidth 400 and scanPreviewHeight 300 keep their 4:3 shape at 0.75 (300 by 225)
        // and at 1.5 (600 by 450), but at 0.625 they become 250 by 187.
        scanPreviewHeight = (int) (300 * scale);
        scanPreviewWidth = (int) (400 * scale);
        scanRescanHeight = (int) (48 * scale);
        scanRescanLeftMargin = (int) (10 * scale);
        scanRescanPaddingLeft = (int) (10 * scale);
        scanRescanTextSize = (int) (18 * scale);
        scanResultBottomMarginLandscape = (int) (10 * scale);
        scanResultBottomMarginPortrait = (int) (10 * scale);
        scanResultTextSize = (int) (18 * scale);
        scanResultTopMargin = (int) (10 * scale);
        scanRootPaddingLeft = (int) (10 * scale);
        scanRootPaddingRightLandscape = (int) (10 * scale);
        scanRootPaddingRightPortrait = (int) (10 * scale);
        scanTitleBottomMargin = (int) (10 * scale);
        scanTitleTextSize = (int) (22 * scale);
        scanTitleTopMargin = (int) (10 * scale);
        // screenWidth and screenHeight are the 1280x800 design times the factor, not a measurement
        // of the display. At 1.5 they read 1920 by 1200 whatever the device reports, so they match
        // the real screen only when the caller passes the factor that maps the design onto it.
        screenHeight = (int) (800 * scale);
        screenWidth = (int) (1280 * scale);
        shareButtonBottomMargin = (int) (10 * scale);
        shareButtonHeight = (int) (48 * scale);
        shareButtonPaddingLeft = (int) (10 * scale);
        shareButtonTextSize = (int) (18 * scale);
        shareButtonTopMargin = (int) (10 * scale);
        // shareHeightLand 400 and shareWidthLand 300 repeat the menu's numbers, so the two boxes
        // always come out the same size.
        shareHeightLand = (int) (400 * scale);
        shareWidthLand = (int) (300 * scale);
        sinaButtonBottomMargin = (int) (10 * scale);
        sinaButtonHeight = (int) (48 * scale);
        sinaButtonPaddingLeft = (int) (10 * scale);
        sinaButtonTextSize = (int) (18 * scale);
        sinaButtonTopMargin = (int) (10 * scale);
        sizeLeftMargin = (int) (10 * scale);
        sizeTextSize = (int) (18 * scale);
        // Both slots are 480 by 320. At 0.75 each becomes 360 by 240, and the 10-unit margins
        // around them become 7.
        slot2HeightLand = (int) (320 * scale);
        slot2MarginBottomLand = (int) (10 * scale);
        slot2MarginRightLand = (int) (10 * scale);
        slot2WidthLand = (int) (480 * scale);
        slotHeightLand = (int) (320 * scale);
        slotMarginBottomLand = (int) (10 * scale);
        slotMarginLeftLand = (int) (10 * scale);
        slotWidthLand = (int) (480 * scale);
        statusLeftMargin = (int) (10 * scale);
        statusTextSize = (int) (18 * scale);
        submitButtonPaddingLeft = (int) (10 * scale);
        submitButtonTextSize = (int) (18 * scale);
        subtitleLeftMargin = (int) (10 * scale);
        subtitleTextSize = (int) (22 * scale);
        tagTextSize = (int) (18 * scale);
        tencentButtonBottomMargin = (int) (10 * scale);
        tencentButtonHeight = (int) (48 * scale);
        tencentButtonPaddingLeft = (int) (10 * scale);
        tencentButtonTextSize = (int) (18 * scale);
        tencentButtonTopMargin = (int) (10 * scale);
        // The thumb arrow is 20 wide and 12 high: 12 by 7 at 0.625 (from 12.5 and 7.5) and 30 by
        // 18 at 1.5.
        thumbArrowHeight = (int) (12 * scale);
        thumbArrowWidth = (int) (20 * scale);
        thumbBorderBottomMargin = (int) (10 * scale);
        thumbBorderLeftMargin = (int) (10 * scale);
        thumbBorderRightMargin = (int) (10 * scale);
        thumbBorderTopMargin = (int) (10 * scale);
        thumbContentPaddingLeft = (int) (10 * scale);
        thumbContentPaddingRight = (int) (10 * scale);
        // Sums of scaled fields can come out smaller than the scaled sum. At 0.75 a landscape
        // thumb image of width 160 becomes 120 and each 10-unit frame margin becomes 7, giving 120
        // + 7 + 7 = 134, while (160 + 10 + 10) × 0.75 = 135. Code that lays out a row from these
        // parts should allow for that pixel.
        thumbFrameMarginBottom = (int) (10 * scale);
        thumbFrameMarginLeft = (int) (10 * scale);
        thumbFrameMarginRight = (int) (10 * scale);
        thumbFrameMarginTop = (int) (10 * scale);
        thumbFramePaddingLeft = (int) (10 * scale);
        thumbFramePaddingRight = (int) (10 * scale);
        // Thumb images are 160 by 120 in landscape and 120 by 160 in portrait. As with the content
        // sizes, the swap stays exact at every scale because the same products are truncated.
        thumbImageHeightLand = (int) (120 * scale);
        thumbImageHeightPort = (int) (160 * scale);
        thumbImageWidthLand = (int) (160 * scale);
        thumbImageWidthPort = (int) (120 * scale);
        thumbPercentTextSize = (int) (14 * scale);
        thumbProgressHeightLand = (int) (10 * scale);
        thumbProgressHeightPort = (int) (10 * scale);
        // The progress bar is 140 wide in landscape and 100 in portrait, 20 less than each
        // orientation's thumb image width at design scale. At 0.625 the bars are 87 and 62 against
        // images of 100 and 75, so the gap shrinks to 13.
        thumbProgressWidthLand = (int) (140 * scale);
        thumbProgressWidthPort = (int) (100 * scale);
        thumbScrollMarginTop = (int) (10 * scale);
        thumbScrollTopMargin = (int) (10 * scale);
        thumbTitleBottomPadding = (int) (10 * scale);
        thumbTitlePaddingBottomLand = (int) (10 * scale);
        // thumbTitleTextSize 22 is 33 at 1.5 and 16 at 0.75 (from 16.5).
        thumbTitleTextSize = (int) (22 * scale);
        thumbTitleWidthLand = (int) (160 * scale);
        thumbTitleWidthPort = (int) (120 * scale);
        // The thumb toggle is 60 by 40: 45 by 30 at 0.75 and 37 by 25 at 0.625.
        thumbToggleHeightLand = (int) (40 * scale);
        thumbToggleWidthLand = (int) (60 * scale);
        titleBarHeight = (int) (60 * scale);
        titleBottomMargin = (int) (10 * scale);
        titleLeftMargin = (int) (10 * scale);
        titlePanelHeight = (int) (60 * scale);
        titlePanelMargin = (int) (10 * scale);
        titlePanelRightMargin = (int) (10 * scale);
        // titlePanelWidth 600 is exact at both 1.5 (900) and 0.625 (375), unlike titlePanelHeight
        // 60 above, which drops to 37 at 0.625.
        titlePanelWidth = (int) (600 * scale);
        titleTextSize = (int) (22 * scale);
        titleTopMargin = (int) (10 * scale);
        titleWidth = (int) (400 * scale);
        topBarHeightPort = (int) (60 * scale);
        topBarWidthPort = (int) (800 * scale);
        // The top panel is 260 by 340, giving 195 by 255 at 0.75, both exact.
        topPanelHeight = (int) (340 * scale);
        topPanelPadding = (int) (10 * scale);
        topPanelWidth = (int) (260 * scale);
        unbindButtonBottomMargin = (int) (10 * scale);
        unbindButtonHeight = (int) (48 * scale);
        unbindButtonPaddingLeft = (int) (10 * scale);
        unbindButtonTextSize = (int) (18 * scale);
        unbindButtonTopMargin = (int) (10 * scale);
        valuePaddingRight = (int) (10 * scale);
        valueTextSize = (int) (18 * scale);
        versionLabelPaddingLeft = (int) (10 * scale);
        versionLabelTextSize = (int) (18 * scale);
        versionTextBottomMargin = (int) (10 * scale);
        versionTextSize = (int) (18 * scale);
        // width is the partner of height set earlier; both use 800, so they are always equal.
        width = (int) (800 * scale);
        wonderImageHeight = (int) (120 * scale);
        wonderImageWidth = (int) (120 * scale);
        wonderTitleLeftMargin = (int) (10 * scale);
        wonderTitleTextSize = (int) (22 * scale);
        wonderTitleWidth = (int) (160 * scale);
        // The zoom buttons end the list. A new field declared in the applyScale group also needs a
        // line in this method, or it stays 0 at every scale. The factor itself is not checked: 0
        // makes every field 0, a negative factor gives negative sizes (-48 at -1.0), and a product
        // above Integer.MAX_VALUE, such as 1280 at scale 2,000,000, is clamped to 2147483647 by
        // the float-to-int cast.
        zoomInHeightLand = (int) (48 * scale);
        zoomInWidthLand = (int) (48 * scale);
        zoomOutHeightLand = (int) (48 * scale);
        zoomOutMarginLeftLand = (int) (10 * scale);
        zoomOutWidthLand = (int) (48 * scale);
    }
}
