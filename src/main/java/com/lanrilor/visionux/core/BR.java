/*
 * Maps each binding variable name to a fixed int: 34 constants running from 0 to 33 with no gaps,
 * numbered in ascending order of name. Layout bindings and code that notifies property changes
 * refer to a variable by one of these ids instead of its name. Names that differ only in case
 * count as separate variables with separate ids.
 */
package com.lanrilor.visionux.core;

/**
 * Ids of the data binding variables used in layout files.
 */
public class BR {
  /**
   * In the data binding library, _all (0) in a change notification means every bound property
   * changed.
   */
  public static final int _all = 0;
  public static final int actionList = 1;
  public static final int backgroundColorStateList = 2;
  public static final int cardViewModel = 3;
  public static final int contentDescription = 4;
  public static final int detailviewmodel = 5;
  public static final int disabledStrokeColorList = 6;
  public static final int displayState = 7;
  public static final int elapsedTime = 8;
  public static final int enableClose = 9;
  public static final int enableUserInteractionOnBody = 10;
  public static final int enableUserInteractionOnFooter = 11;
  public static final int item = 12;
  public static final int label = 13;
  public static final int labelIcon = 14;
  public static final int labelType = 15;
  public static final int loadProgress = 16;
  public static final int manager = 17;
  public static final int metaIcon = 18;
  public static final int model = 19;
  public static final int onSurfaceColor = 20;
  public static final int onSurfaceColorList = 21;
  public static final int renderEnabled = 22;
  public static final int scaleType = 23;
  public static final int sectionviewmodel = 24;
  public static final int shouldShowVideoBannerInLongCard = 25;
  public static final int showProgress = 26;
  public static final int timeElapsed = 27;
  public static final int timerElapsed = 28;
  public static final int timerRemaining = 29;
  public static final int timerRunning = 30;
  public static final int title = 31;
  /**
   * viewModel (32) and viewmodel (33) are distinct variables despite differing only in case.
   */
  public static final int viewModel = 32;
  public static final int viewmodel = 33;
}
