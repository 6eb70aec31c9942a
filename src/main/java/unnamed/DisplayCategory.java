package unnamed;

public  enum DisplayCategory  {
  
  // display categories; the number is the category's one-character code

  DISPLAYBASE('D'),
  STANDARD('S'),
  OTHER('0'),
  /**
   * These two and DISP_CAT_NUM carry code -1 from the no-argument constructor.
   */
  MARINERS_STANDARD,
  MARINERS_OTHER,
  DISP_CAT_NUM, 
  
  /** use for objects without a display category. */
  NO_DISP_CAT('-');
  
  
  
  
  /**
   * Holds the character value of the one-letter code, for example 'D', or -1.
   */
  public int code; 

  
  DisplayCategory(int code) {
      this.code = code;
  }
  
  DisplayCategory() {
      code = -1;
  }
  
 
}
