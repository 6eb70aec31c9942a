package unnamed;

  /**
   * Each command is identified by a single character. NONE uses the NUL character.
   */
  enum VectorCommand {
    S52_VC_NONE('\000'),  // 0x00
    S52_VC_NEW('X'),      // 0x58
    S52_VC_ST('T'),       // 0x54
    S52_VC_SW('W'),	  // 0x57
    S52_VC_PU('U'),	  // 0x55
    S52_VC_PD('D'),	  // 0x44
    S52_VC_CI('I'),   	  // 0x49
    S52_VC_AA('A'),       // 0x41
    S52_VC_SC('C'),	  // 0x43
    S52_VC_PM('M'),	  // 0x4D
    S52_VC__P('P'),   	  // 0x50
    S52_VC_SP('S'),       // 0x53
    S52_VC_EP('E'),	  // 0x45
    S52_VC_FP('F');       // 0x46

    public char code;
    VectorCommand(char code) {
      this.code = code;
    }


  }
