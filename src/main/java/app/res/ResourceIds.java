/*
 * Holds fixed integer tables as public static members: int arrays named ATTRS_n, and int constants
 * named ATTRS_n_INDEX_k that each give a position inside the array ATTRS_n. A reader takes an
 * array and one of its own index constants together, so ATTRS_20[ATTRS_20_INDEX_6] yields
 * 2130968673, the seventh entry of ATTRS_20. The class has no methods and no instance state; all
 * shared data is the static arrays, set up once when the class is initialized. Each index constant
 * holds the same number as the k in its name, and each one is smaller than the length of the array
 * it names, so pairing a constant with its own array never goes out of bounds.
 */
package app.res;

/**
 * Declared abstract, so no ResourceIds object can be created directly; all members are static and
 * are read through the class name.
 */
public abstract class ResourceIds
{
  /**
   * The index constants below are compile-time constants, so the Java compiler copies their values
   * into every class that reads them; changing a value here takes effect elsewhere only after
   * those classes are recompiled too. Their order in the file mixes arrays together and carries no
   * meaning, so to find every position named for one array, search for its ATTRS_n_INDEX_ prefix
   * rather than reading down the list.
   */
  public static final int ATTRS_20_INDEX_6 = 6;
  public static final int ATTRS_29_INDEX_3 = 3;
  public static final int ATTRS_33_INDEX_1 = 1;
  public static final int ATTRS_75_INDEX_1 = 1;
  public static final int ATTRS_83_INDEX_1 = 1;
  /**
   * Worked example: ATTRS_101[16] is 2130969209, the value reached through this constant.
   * ATTRS_101 has 35 entries, positions 0 to 34, and ATTRS_101_INDEX_34 is the highest constant
   * named for it.
   */
  public static final int ATTRS_101_INDEX_16 = 16;
  public static final int ATTRS_130_INDEX_0 = 0;
  /**
   * Worked example: counting through ATTRS_132 from position 0 (16842766), position 36 holds
   * 2130969038, so ATTRS_132[ATTRS_132_INDEX_36] returns that value.
   */
  public static final int ATTRS_132_INDEX_36 = 36;
  public static final int ATTRS_20_INDEX_7 = 7;
  public static final int ATTRS_29_INDEX_4 = 4;
  public static final int ATTRS_33_INDEX_2 = 2;
  public static final int ATTRS_75_INDEX_2 = 2;
  public static final int ATTRS_101_INDEX_17 = 17;
  public static final int ATTRS_130_INDEX_1 = 1;
  public static final int ATTRS_132_INDEX_37 = 37;
  public static final int ATTRS_20_INDEX_8 = 8;
  public static final int ATTRS_29_INDEX_5 = 5;
  public static final int ATTRS_75_INDEX_3 = 3;
  /**
   * ATTRS_84 holds six entries, so its constants run from 0 to 5; this one reads 2130969845, the
   * first entry.
   */
  public static final int ATTRS_84_INDEX_0 = 0;
  public static final int ATTRS_101_INDEX_18 = 18;
  /**
   * ATTRS_120[0] is 16843039. The same value sits at ATTRS_24[0] and ATTRS_117[0] as well, but a
   * position is only valid for the array named in its constant: ATTRS_120[6] is 2130969011, while
   * ATTRS_47[6] is 2130969660.
   */
  public static final int ATTRS_120_INDEX_0 = 0;
  public static final int ATTRS_130_INDEX_2 = 2;
  public static final int ATTRS_132_INDEX_38 = 38;
  public static final int ATTRS_20_INDEX_9 = 9;
  public static final int ATTRS_29_INDEX_6 = 6;
  public static final int ATTRS_84_INDEX_1 = 1;
  public static final int ATTRS_101_INDEX_19 = 19;
  public static final int ATTRS_120_INDEX_1 = 1;
  public static final int ATTRS_130_INDEX_3 = 3;
  public static final int ATTRS_132_INDEX_39 = 39;
  public static final int ATTRS_20_INDEX_10 = 10;
  public static final int ATTRS_29_INDEX_7 = 7;
  public static final int ATTRS_76_INDEX_1 = 1;
  public static final int ATTRS_84_INDEX_2 = 2;
  public static final int ATTRS_101_INDEX_20 = 20;
  public static final int ATTRS_120_INDEX_2 = 2;
  public static final int ATTRS_130_INDEX_4 = 4;
  public static final int ATTRS_132_INDEX_40 = 40;
  public static final int ATTRS_20_INDEX_11 = 11;
  public static final int ATTRS_29_INDEX_8 = 8;
  public static final int ATTRS_76_INDEX_2 = 2;
  public static final int ATTRS_84_INDEX_3 = 3;
  public static final int ATTRS_101_INDEX_21 = 21;
  public static final int ATTRS_120_INDEX_3 = 3;
  public static final int ATTRS_130_INDEX_5 = 5;
  public static final int ATTRS_132_INDEX_41 = 41;
  public static final int ATTRS_20_INDEX_12 = 12;
  public static final int ATTRS_29_INDEX_9 = 9;
  public static final int ATTRS_76_INDEX_3 = 3;
  public static final int ATTRS_84_INDEX_4 = 4;
  public static final int ATTRS_101_INDEX_22 = 22;
  public static final int ATTRS_120_INDEX_4 = 4;
  public static final int ATTRS_130_INDEX_6 = 6;
  public static final int ATTRS_132_INDEX_42 = 42;
  public static final int ATTRS_20_INDEX_13 = 13;
  public static final int ATTRS_29_INDEX_10 = 10;
  public static final int ATTRS_76_INDEX_4 = 4;
  public static final int ATTRS_84_INDEX_5 = 5;
  public static final int ATTRS_101_INDEX_23 = 23;
  public static final int ATTRS_120_INDEX_5 = 5;
  public static final int ATTRS_130_INDEX_7 = 7;
  public static final int ATTRS_132_INDEX_43 = 43;
  public static final int ATTRS_20_INDEX_14 = 14;
  public static final int ATTRS_29_INDEX_11 = 11;
  /**
   * Worked example: ATTRS_76 begins 16843277, 2130968951, 2130968952, 2130968953, 2130968954,
   * 2130969513, so position 6 holds 2130969595.
   */
  public static final int ATTRS_76_INDEX_6 = 6;
  public static final int ATTRS_101_INDEX_24 = 24;
  public static final int ATTRS_120_INDEX_6 = 6;
  public static final int ATTRS_130_INDEX_8 = 8;
  public static final int ATTRS_132_INDEX_44 = 44;
  public static final int ATTRS_20_INDEX_15 = 15;
  public static final int ATTRS_29_INDEX_12 = 12;
  public static final int ATTRS_76_INDEX_7 = 7;
  /**
   * ATTRS_85 and ATTRS_86 share their entries at positions 1 and 2 (16844159 and 2130969313) but
   * differ at position 0: ATTRS_85[0] is 16843958 and ATTRS_86[0] is 16842804. So ATTRS_85_INDEX_0
   * and ATTRS_86_INDEX_0 yield different values even though both are 0.
   */
  public static final int ATTRS_85_INDEX_0 = 0;
  public static final int ATTRS_101_INDEX_25 = 25;
  public static final int ATTRS_120_INDEX_7 = 7;
  public static final int ATTRS_130_INDEX_9 = 9;
  public static final int ATTRS_132_INDEX_45 = 45;
  public static final int ATTRS_20_INDEX_16 = 16;
  public static final int ATTRS_29_INDEX_13 = 13;
  public static final int ATTRS_76_INDEX_8 = 8;
  public static final int ATTRS_85_INDEX_1 = 1;
  public static final int ATTRS_101_INDEX_26 = 26;
  public static final int ATTRS_120_INDEX_8 = 8;
  public static final int ATTRS_130_INDEX_10 = 10;
  public static final int ATTRS_132_INDEX_46 = 46;
  public static final int ATTRS_20_INDEX_17 = 17;
  public static final int ATTRS_29_INDEX_14 = 14;
  public static final int ATTRS_76_INDEX_9 = 9;
  public static final int ATTRS_85_INDEX_2 = 2;
  public static final int ATTRS_101_INDEX_27 = 27;
  public static final int ATTRS_120_INDEX_9 = 9;
  /**
   * ATTRS_130 starts with twelve values below 17,000,000; position 12 is the first of the larger
   * ones, 2130969115.
   */
  public static final int ATTRS_130_INDEX_12 = 12;
  public static final int ATTRS_132_INDEX_47 = 47;
  public static final int ATTRS_20_INDEX_18 = 18;
  public static final int ATTRS_29_INDEX_15 = 15;
  public static final int ATTRS_101_INDEX_30 = 30;
  public static final int ATTRS_130_INDEX_14 = 14;
  public static final int ATTRS_132_INDEX_48 = 48;
  public static final int ATTRS_20_INDEX_19 = 19;
  public static final int ATTRS_29_INDEX_16 = 16;
  public static final int ATTRS_77_INDEX_0 = 0;
  public static final int ATTRS_86_INDEX_0 = 0;
  public static final int ATTRS_101_INDEX_31 = 31;
  public static final int ATTRS_132_INDEX_49 = 49;
  public static final int ATTRS_20_INDEX_20 = 20;
  public static final int ATTRS_29_INDEX_17 = 17;
  public static final int ATTRS_77_INDEX_1 = 1;
  public static final int ATTRS_86_INDEX_1 = 1;
  public static final int ATTRS_101_INDEX_32 = 32;
  public static final int ATTRS_131_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_50 = 50;
  public static final int ATTRS_20_INDEX_21 = 21;
  public static final int ATTRS_29_INDEX_18 = 18;
  public static final int ATTRS_77_INDEX_2 = 2;
  public static final int ATTRS_86_INDEX_2 = 2;
  public static final int ATTRS_101_INDEX_33 = 33;
  public static final int ATTRS_132_INDEX_51 = 51;
  public static final int ATTRS_29_INDEX_19 = 19;
  /**
   * ATTRS_47[0] is 2130968819. The value 2130969011 sits at ATTRS_47[1], ATTRS_46[0], ATTRS_49[4]
   * and ATTRS_74[9], which shows why an index constant must be used with its own array: the same
   * value has a different position in each.
   */
  public static final int ATTRS_47_INDEX_0 = 0;
  public static final int ATTRS_77_INDEX_3 = 3;
  public static final int ATTRS_101_INDEX_34 = 34;
  /**
   * ATTRS_132[0] is 16842766, the same value found at ATTRS_49[0], ATTRS_75[0] and ATTRS_118[0].
   */
  public static final int ATTRS_132_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_52 = 52;
  public static final int ATTRS_29_INDEX_20 = 20;
  public static final int ATTRS_47_INDEX_2 = 2;
  /**
   * ATTRS_71 holds four consecutive values, 2130968658 through 2130968661, so ATTRS_71_INDEX_0 to
   * ATTRS_71_INDEX_3 reach them in that order.
   */
  public static final int ATTRS_71_INDEX_0 = 0;
  public static final int ATTRS_77_INDEX_4 = 4;
  public static final int ATTRS_132_INDEX_1 = 1;
  public static final int ATTRS_132_INDEX_53 = 53;
  public static final int ATTRS_29_INDEX_21 = 21;
  public static final int ATTRS_47_INDEX_3 = 3;
  public static final int ATTRS_71_INDEX_1 = 1;
  public static final int ATTRS_77_INDEX_5 = 5;
  /**
   * ATTRS_88 has five entries; this constant reads 2130969332, and ATTRS_88_INDEX_4 reads the last
   * one, 2130969867.
   */
  public static final int ATTRS_88_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_2 = 2;
  public static final int ATTRS_132_INDEX_54 = 54;
  public static final int ATTRS_29_INDEX_22 = 22;
  public static final int ATTRS_47_INDEX_4 = 4;
  public static final int ATTRS_71_INDEX_2 = 2;
  public static final int ATTRS_77_INDEX_6 = 6;
  public static final int ATTRS_88_INDEX_1 = 1;
  public static final int ATTRS_132_INDEX_3 = 3;
  public static final int ATTRS_132_INDEX_55 = 55;
  /**
   * ATTRS_24[0] is 16843039. The pair 2130969637 and 2130969645 sits at ATTRS_24[21] and
   * ATTRS_24[22] but at ATTRS_29[37] and ATTRS_29[38], so positions are not shared between arrays
   * even when runs of values are.
   */
  public static final int ATTRS_24_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_23 = 23;
  public static final int ATTRS_47_INDEX_5 = 5;
  public static final int ATTRS_71_INDEX_3 = 3;
  public static final int ATTRS_77_INDEX_7 = 7;
  public static final int ATTRS_88_INDEX_2 = 2;
  /**
   * ATTRS_128 has three entries, 16842754, 16842994 and 16843087, reached by positions 0, 1 and 2
   * in that order.
   */
  public static final int ATTRS_128_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_4 = 4;
  public static final int ATTRS_132_INDEX_56 = 56;
  public static final int ATTRS_24_INDEX_1 = 1;
  public static final int ATTRS_29_INDEX_24 = 24;
  public static final int ATTRS_47_INDEX_6 = 6;
  public static final int ATTRS_77_INDEX_8 = 8;
  public static final int ATTRS_88_INDEX_3 = 3;
  public static final int ATTRS_128_INDEX_1 = 1;
  public static final int ATTRS_132_INDEX_5 = 5;
  public static final int ATTRS_132_INDEX_57 = 57;
  public static final int ATTRS_24_INDEX_2 = 2;
  public static final int ATTRS_29_INDEX_25 = 25;
  public static final int ATTRS_77_INDEX_9 = 9;
  public static final int ATTRS_88_INDEX_4 = 4;
  public static final int ATTRS_128_INDEX_2 = 2;
  public static final int ATTRS_132_INDEX_6 = 6;
  public static final int ATTRS_132_INDEX_58 = 58;
  public static final int ATTRS_24_INDEX_3 = 3;
  public static final int ATTRS_29_INDEX_26 = 26;
  /**
   * ATTRS_48 is {2130968686, 2130968687}; its first value is also the only entry of ATTRS_50.
   */
  public static final int ATTRS_48_INDEX_0 = 0;
  public static final int ATTRS_73_INDEX_0 = 0;
  /**
   * ATTRS_107 is the one-entry array {2130969388}. The same value is ATTRS_33[1], so
   * ATTRS_107[ATTRS_107_INDEX_0] and ATTRS_33[ATTRS_33_INDEX_1] give equal results through
   * different positions.
   */
  public static final int ATTRS_107_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_7 = 7;
  public static final int ATTRS_132_INDEX_59 = 59;
  public static final int ATTRS_24_INDEX_4 = 4;
  public static final int ATTRS_29_INDEX_27 = 27;
  public static final int ATTRS_48_INDEX_1 = 1;
  public static final int ATTRS_73_INDEX_1 = 1;
  public static final int ATTRS_78_INDEX_0 = 0;
  /**
   * ATTRS_129 has 27 entries, positions 0 to 26, and every one of those positions has its own
   * constant here; position 0 holds 2130969742.
   */
  public static final int ATTRS_129_INDEX_0 = 0;
  public static final int ATTRS_132_INDEX_8 = 8;
  public static final int ATTRS_132_INDEX_62 = 62;
  public static final int ATTRS_24_INDEX_5 = 5;
  public static final int ATTRS_29_INDEX_28 = 28;
  public static final int ATTRS_73_INDEX_2 = 2;
  public static final int ATTRS_78_INDEX_1 = 1;
  public static final int ATTRS_129_INDEX_1 = 1;
  public static final int ATTRS_132_INDEX_9 = 9;
  public static final int ATTRS_132_INDEX_63 = 63;
  public static final int ATTRS_24_INDEX_6 = 6;
  public static final int ATTRS_29_INDEX_29 = 29;
  public static final int ATTRS_49_INDEX_0 = 0;
  public static final int ATTRS_73_INDEX_3 = 3;
  public static final int ATTRS_78_INDEX_2 = 2;
  public static final int ATTRS_129_INDEX_2 = 2;
  public static final int ATTRS_132_INDEX_10 = 10;
  public static final int ATTRS_132_INDEX_64 = 64;
  public static final int ATTRS_24_INDEX_7 = 7;
  public static final int ATTRS_29_INDEX_30 = 30;
  public static final int ATTRS_49_INDEX_1 = 1;
  public static final int ATTRS_73_INDEX_4 = 4;
  public static final int ATTRS_78_INDEX_3 = 3;
  public static final int ATTRS_129_INDEX_3 = 3;
  public static final int ATTRS_132_INDEX_11 = 11;
  public static final int ATTRS_132_INDEX_65 = 65;
  public static final int ATTRS_24_INDEX_8 = 8;
  public static final int ATTRS_29_INDEX_31 = 31;
  public static final int ATTRS_49_INDEX_2 = 2;
  public static final int ATTRS_73_INDEX_5 = 5;
  public static final int ATTRS_78_INDEX_4 = 4;
  /**
   * ATTRS_111 holds a single value, 2130969190, so 0 is its only valid position.
   */
  public static final int ATTRS_111_INDEX_0 = 0;
  public static final int ATTRS_129_INDEX_4 = 4;
  public static final int ATTRS_132_INDEX_12 = 12;
  public static final int ATTRS_132_INDEX_66 = 66;
  public static final int ATTRS_24_INDEX_9 = 9;
  public static final int ATTRS_29_INDEX_32 = 32;
  public static final int ATTRS_49_INDEX_3 = 3;
  public static final int ATTRS_78_INDEX_5 = 5;
  public static final int ATTRS_129_INDEX_5 = 5;
  public static final int ATTRS_132_INDEX_13 = 13;
  public static final int ATTRS_132_INDEX_67 = 67;
  public static final int ATTRS_24_INDEX_10 = 10;
  public static final int ATTRS_29_INDEX_33 = 33;
  public static final int ATTRS_49_INDEX_4 = 4;
  public static final int ATTRS_74_INDEX_0 = 0;
  public static final int ATTRS_78_INDEX_6 = 6;
  /**
   * ATTRS_112 is {2130968693}; as with other one-entry arrays, any position other than 0 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int ATTRS_112_INDEX_0 = 0;
  public static final int ATTRS_129_INDEX_6 = 6;
  public static final int ATTRS_132_INDEX_14 = 14;
  public static final int ATTRS_132_INDEX_68 = 68;
  public static final int ATTRS_24_INDEX_11 = 11;
  public static final int ATTRS_29_INDEX_34 = 34;
  public static final int ATTRS_49_INDEX_5 = 5;
  public static final int ATTRS_74_INDEX_1 = 1;
  public static final int ATTRS_78_INDEX_7 = 7;
  public static final int ATTRS_129_INDEX_7 = 7;
  public static final int ATTRS_132_INDEX_15 = 15;
  public static final int ATTRS_132_INDEX_69 = 69;
  public static final int ATTRS_24_INDEX_12 = 12;
  public static final int ATTRS_29_INDEX_35 = 35;
  public static final int ATTRS_49_INDEX_6 = 6;
  public static final int ATTRS_74_INDEX_2 = 2;
  /**
   * ATTRS_78 has 13 entries; position 11 holds 2130969713 and position 12 holds 2130969714. The
   * same two values appear at ATTRS_74[19] and ATTRS_74[20].
   */
  public static final int ATTRS_78_INDEX_11 = 11;
  public static final int ATTRS_129_INDEX_8 = 8;
  public static final int ATTRS_132_INDEX_16 = 16;
  public static final int ATTRS_132_INDEX_70 = 70;
  public static final int ATTRS_24_INDEX_13 = 13;
  public static final int ATTRS_29_INDEX_36 = 36;
  public static final int ATTRS_49_INDEX_7 = 7;
  public static final int ATTRS_74_INDEX_3 = 3;
  public static final int ATTRS_78_INDEX_12 = 12;
  public static final int ATTRS_129_INDEX_9 = 9;
  public static final int ATTRS_132_INDEX_17 = 17;
  public static final int ATTRS_132_INDEX_71 = 71;
  public static final int ATTRS_24_INDEX_14 = 14;
  public static final int ATTRS_29_INDEX_37 = 37;
  public static final int ATTRS_49_INDEX_8 = 8;
  public static final int ATTRS_74_INDEX_4 = 4;
  /**
   * ATTRS_115 has ten entries, reached by ATTRS_115_INDEX_0 to ATTRS_115_INDEX_9; this one reads
   * 2130968919.
   */
  public static final int ATTRS_115_INDEX_0 = 0;
  public static final int ATTRS_129_INDEX_10 = 10;
  public static final int ATTRS_132_INDEX_18 = 18;
  public static final int ATTRS_24_INDEX_15 = 15;
  public static final int ATTRS_29_INDEX_39 = 39;
  public static final int ATTRS_49_INDEX_9 = 9;
  public static final int ATTRS_74_INDEX_5 = 5;
  public static final int ATTRS_79_INDEX_0 = 0;
  public static final int ATTRS_115_INDEX_1 = 1;
  public static final int ATTRS_129_INDEX_11 = 11;
  public static final int ATTRS_132_INDEX_19 = 19;
  /**
   * ATTRS_133 is {16842804, 2130969027, 2130969028}; 16842804 is also the first entry of ATTRS_17,
   * ATTRS_18, ATTRS_29, ATTRS_86, ATTRS_113, ATTRS_114 and ATTRS_135.
   */
  public static final int ATTRS_133_INDEX_0 = 0;
  public static final int ATTRS_24_INDEX_16 = 16;
  public static final int ATTRS_29_INDEX_40 = 40;
  public static final int ATTRS_49_INDEX_10 = 10;
  public static final int ATTRS_74_INDEX_6 = 6;
  public static final int ATTRS_79_INDEX_1 = 1;
  /**
   * ATTRS_101[0] is 16842931, the same value held by the one-entry array ATTRS_2 and at
   * ATTRS_43[0] and ATTRS_68[0].
   */
  public static final int ATTRS_101_INDEX_0 = 0;
  public static final int ATTRS_115_INDEX_2 = 2;
  public static final int ATTRS_129_INDEX_12 = 12;
  public static final int ATTRS_132_INDEX_20 = 20;
  public static final int ATTRS_133_INDEX_1 = 1;
  public static final int ATTRS_24_INDEX_17 = 17;
  public static final int ATTRS_29_INDEX_41 = 41;
  public static final int ATTRS_49_INDEX_11 = 11;
  public static final int ATTRS_74_INDEX_7 = 7;
  public static final int ATTRS_79_INDEX_2 = 2;
  public static final int ATTRS_101_INDEX_1 = 1;
  public static final int ATTRS_115_INDEX_3 = 3;
  public static final int ATTRS_129_INDEX_13 = 13;
  public static final int ATTRS_132_INDEX_21 = 21;
  public static final int ATTRS_133_INDEX_2 = 2;
  public static final int ATTRS_24_INDEX_18 = 18;
  public static final int ATTRS_49_INDEX_12 = 12;
  public static final int ATTRS_74_INDEX_8 = 8;
  public static final int ATTRS_79_INDEX_3 = 3;
  public static final int ATTRS_101_INDEX_2 = 2;
  public static final int ATTRS_115_INDEX_4 = 4;
  public static final int ATTRS_129_INDEX_14 = 14;
  public static final int ATTRS_132_INDEX_22 = 22;
  public static final int ATTRS_24_INDEX_19 = 19;
  /**
   * ATTRS_30 has seven entries, all above 2,130,000,000, so positions 0 to 6 cover the whole
   * array.
   */
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_49_INDEX_15 = 15;
  public static final int ATTRS_74_INDEX_9 = 9;
  public static final int ATTRS_79_INDEX_4 = 4;
  public static final int ATTRS_101_INDEX_3 = 3;
  public static final int ATTRS_115_INDEX_5 = 5;
  public static final int ATTRS_129_INDEX_15 = 15;
  public static final int ATTRS_132_INDEX_23 = 23;
  public static final int ATTRS_24_INDEX_20 = 20;
  public static final int ATTRS_30_INDEX_1 = 1;
  public static final int ATTRS_49_INDEX_16 = 16;
  public static final int ATTRS_74_INDEX_10 = 10;
  public static final int ATTRS_79_INDEX_6 = 6;
  public static final int ATTRS_101_INDEX_4 = 4;
  public static final int ATTRS_115_INDEX_6 = 6;
  public static final int ATTRS_129_INDEX_16 = 16;
  public static final int ATTRS_132_INDEX_24 = 24;
  public static final int ATTRS_24_INDEX_21 = 21;
  public static final int ATTRS_30_INDEX_2 = 2;
  public static final int ATTRS_74_INDEX_11 = 11;
  public static final int ATTRS_79_INDEX_7 = 7;
  public static final int ATTRS_101_INDEX_5 = 5;
  public static final int ATTRS_115_INDEX_7 = 7;
  public static final int ATTRS_129_INDEX_17 = 17;
  public static final int ATTRS_132_INDEX_25 = 25;
  public static final int ATTRS_24_INDEX_23 = 23;
  public static final int ATTRS_30_INDEX_3 = 3;
  /**
   * ATTRS_50 has one entry, 2130968686, which also sits at ATTRS_48[0].
   */
  public static final int ATTRS_50_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_12 = 12;
  public static final int ATTRS_79_INDEX_8 = 8;
  public static final int ATTRS_101_INDEX_6 = 6;
  public static final int ATTRS_115_INDEX_8 = 8;
  public static final int ATTRS_129_INDEX_18 = 18;
  public static final int ATTRS_132_INDEX_26 = 26;
  public static final int ATTRS_30_INDEX_4 = 4;
  public static final int ATTRS_74_INDEX_13 = 13;
  public static final int ATTRS_79_INDEX_9 = 9;
  public static final int ATTRS_101_INDEX_7 = 7;
  public static final int ATTRS_115_INDEX_9 = 9;
  public static final int ATTRS_129_INDEX_19 = 19;
  public static final int ATTRS_132_INDEX_27 = 27;
  public static final int ATTRS_30_INDEX_5 = 5;
  /**
   * ATTRS_51 is {2130969217, 2130969314}; position 0 reads the first and position 1 the second.
   */
  public static final int ATTRS_51_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_14 = 14;
  public static final int ATTRS_79_INDEX_10 = 10;
  public static final int ATTRS_101_INDEX_8 = 8;
  public static final int ATTRS_129_INDEX_20 = 20;
  public static final int ATTRS_132_INDEX_28 = 28;
  public static final int ATTRS_30_INDEX_6 = 6;
  public static final int ATTRS_51_INDEX_1 = 1;
  public static final int ATTRS_74_INDEX_15 = 15;
  public static final int ATTRS_101_INDEX_9 = 9;
  public static final int ATTRS_129_INDEX_21 = 21;
  public static final int ATTRS_132_INDEX_29 = 29;
  public static final int ATTRS_20_INDEX_0 = 0;
  /**
   * Worked example: ATTRS_27 opens 16843071, 16843072, 2130968738, so position 3 holds 2130968739.
   */
  public static final int ATTRS_27_INDEX_3 = 3;
  public static final int ATTRS_74_INDEX_16 = 16;
  public static final int ATTRS_101_INDEX_10 = 10;
  /**
   * Worked example: ATTRS_117 opens 16843039, 16843040, 16843840, so position 2 holds 16843840;
   * its positions 6 and 7 hold 2130969637 and 2130969645.
   */
  public static final int ATTRS_117_INDEX_2 = 2;
  public static final int ATTRS_129_INDEX_22 = 22;
  public static final int ATTRS_132_INDEX_30 = 30;
  public static final int ATTRS_20_INDEX_1 = 1;
  public static final int ATTRS_74_INDEX_19 = 19;
  public static final int ATTRS_101_INDEX_11 = 11;
  public static final int ATTRS_117_INDEX_3 = 3;
  public static final int ATTRS_129_INDEX_23 = 23;
  public static final int ATTRS_132_INDEX_31 = 31;
  public static final int ATTRS_20_INDEX_2 = 2;
  /**
   * ATTRS_32 is {2130968805, 2130968808}, so its two constants cover both entries.
   */
  public static final int ATTRS_32_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_20 = 20;
  /**
   * ATTRS_82 is {2130968736, 2130969921}; its second value is the only entry of ATTRS_127 and the
   * last entry of ATTRS_79.
   */
  public static final int ATTRS_82_INDEX_0 = 0;
  public static final int ATTRS_101_INDEX_12 = 12;
  public static final int ATTRS_117_INDEX_4 = 4;
  public static final int ATTRS_129_INDEX_24 = 24;
  public static final int ATTRS_132_INDEX_32 = 32;
  public static final int ATTRS_20_INDEX_3 = 3;
  /**
   * ATTRS_29[0] is 16842804. ATTRS_29 has 42 entries, seven below 17,000,000 followed by 35 above
   * 2,130,000,000.
   */
  public static final int ATTRS_29_INDEX_0 = 0;
  public static final int ATTRS_32_INDEX_1 = 1;
  /**
   * ATTRS_54 is {16843017, 16843264, 2130969128}, reached by positions 0 to 2.
   */
  public static final int ATTRS_54_INDEX_0 = 0;
  public static final int ATTRS_74_INDEX_21 = 21;
  public static final int ATTRS_82_INDEX_1 = 1;
  public static final int ATTRS_101_INDEX_13 = 13;
  public static final int ATTRS_117_INDEX_5 = 5;
  public static final int ATTRS_129_INDEX_25 = 25;
  public static final int ATTRS_132_INDEX_33 = 33;
  public static final int ATTRS_20_INDEX_4 = 4;
  public static final int ATTRS_29_INDEX_1 = 1;
  public static final int ATTRS_54_INDEX_1 = 1;
  public static final int ATTRS_101_INDEX_14 = 14;
  public static final int ATTRS_117_INDEX_6 = 6;
  public static final int ATTRS_129_INDEX_26 = 26;
  public static final int ATTRS_132_INDEX_34 = 34;
  public static final int ATTRS_20_INDEX_5 = 5;
  public static final int ATTRS_29_INDEX_2 = 2;
  public static final int ATTRS_33_INDEX_0 = 0;
  public static final int ATTRS_54_INDEX_2 = 2;
  /**
   * ATTRS_75 has four entries, 16842766, 2130968763, 2130969634 and 2130969670; this constant
   * reads the first.
   */
  public static final int ATTRS_75_INDEX_0 = 0;
  /**
   * ATTRS_83 holds only 2130969637 and 2130969645, so here the pair sits at positions 0 and 1, not
   * at the positions it takes inside longer arrays such as ATTRS_101[28] and ATTRS_101[29].
   */
  public static final int ATTRS_83_INDEX_0 = 0;
  public static final int ATTRS_101_INDEX_15 = 15;
  public static final int ATTRS_132_INDEX_35 = 35;

  /**
   * Because the class is abstract, this public no-argument constructor only runs as the super()
   * call of a subclass.
   */
  public ResourceIds() {}

  /**
   * Unlike the index constants, the arrays are not compile-time constants: they are built when the
   * class is initialized and read at run time. ATTRS_1 has 29 entries in ascending order. Several
   * of its values recur in other arrays at other positions, for example 2130969143 at ATTRS_1[13]
   * but at ATTRS_5[3].
   */
  public static final int[] ATTRS_1 =
    {
      2130968656,
      2130968663,
      2130968664,
      2130968901,
      2130968902,
      2130968903,
      2130968904,
      2130968905,
      2130968906,
      2130968945,
      2130968977,
      2130968978,
      2130969011,
      2130969143,
      2130969151,
      2130969157,
      2130969158,
      2130969162,
      2130969182,
      2130969206,
      2130969331,
      2130969507,
      2130969567,
      2130969586,
      2130969587,
      2130969721,
      2130969725,
      2130969866,
      2130969880
    };

  /**
   * A one-entry array: ATTRS_2[0] is 16842931, and any other position throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] ATTRS_2 = {
    16842931
  };

  public static final int[] ATTRS_3 = {
    16843071
  };

  /**
   * ATTRS_4 is empty, with length 0, so reading any position throws
   * ArrayIndexOutOfBoundsException, and no index constant names a position in it.
   */
  public static final int[] ATTRS_4 = {

  };

  /**
   * ATTRS_5 shares its first two values and its last value with ATTRS_1, but at position 2 it
   * holds 2130968816 where ATTRS_1 holds 2130968664.
   */
  public static final int[] ATTRS_5 =
    {
      2130968656, 2130968663, 2130968816, 2130969143, 2130969725, 2130969880
    };

  public static final int[] ATTRS_6 = {
    2130969044,
    2130969188
  };

  public static final int[] ATTRS_7 = {
    16842994,
    2130968729,
    2130968732,
    2130969320,
    2130969321,
    2130969502,
    2130969659,
    2130969667
  };

  /**
   * ATTRS_8 and ATTRS_123 list the same six values in the same order yet are separate array
   * objects, so comparing them with == gives false while java.util.Arrays.equals gives true.
   */
  public static final int[] ATTRS_8 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  public static final int[] ATTRS_9 = {
    16842960,
    16843161
  };

  public static final int[] ATTRS_10 = {
    16843161,
    16843849,
    16843850,
    16843851
  };

  public static final int[] ATTRS_11 =
    {
      16842964,
      16843919,
      16844096,
      2130969011,
      2130969045,
      2130969309,
      2130969310,
      2130969311,
      2130969711
    };

  public static final int[] ATTRS_12 = {
    2130969702, 2130969703, 2130969707, 2130969708
  };

  public static final int[] ATTRS_13 = {
    2130969305, 2130969306, 2130969307
  };

  /**
   * Like ATTRS_4, ATTRS_14 has length 0, so any read by position throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] ATTRS_14 = {

  };

  public static final int[] ATTRS_15 =
    {
      16843033, 2130969690, 2130969863, 2130969864
    };

  public static final int[] ATTRS_16 = {
    16843074, 2130969857, 2130969858, 2130969859
  };

  public static final int[] ATTRS_17 =
    {
      16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

  public static final int[] ATTRS_18 =
    {
      16842804,
      2130968650,
      2130968651,
      2130968652,
      2130968653,
      2130968654,
      2130968990,
      2130968991,
      2130968992,
      2130968993,
      2130968995,
      2130968996,
      2130968997,
      2130968998,
      2130969015,
      2130969079,
      2130969115,
      2130969124,
      2130969233,
      2130969313,
      2130969776,
      2130969831
    };

  /**
   * ATTRS_19 is one of the longest tables; it opens with two values below 17,000,000 (16842839 and
   * 16842926) and then continues with values above 2,130,000,000.
   */
  public static final int[] ATTRS_19 =
    {
      16842839,
      16842926,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968590,
      2130968591,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968611,
      2130968616,
      2130968623,
      2130968624,
      2130968625,
      2130968626,
      2130968648,
      2130968702,
      2130968721,
      2130968722,
      2130968723,
      2130968724,
      2130968725,
      2130968734,
      2130968735,
      2130968762,
      2130968773,
      2130968829,
      2130968830,
      2130968831,
      2130968833,
      2130968834,
      2130968835,
      2130968836,
      2130968861,
      2130968863,
      2130968885,
      2130968916,
      2130968968,
      2130968973,
      2130968974,
      2130968980,
      2130968985,
      2130969002,
      2130969003,
      2130969007,
      2130969008,
      2130969010,
      2130969157,
      2130969176,
      2130969316,
      2130969317,
      2130969318,
      2130969319,
      2130969322,
      2130969323,
      2130969324,
      2130969325,
      2130969326,
      2130969327,
      2130969328,
      2130969329,
      2130969330,
      2130969537,
      2130969538,
      2130969539,
      2130969566,
      2130969568,
      2130969594,
      2130969596,
      2130969597,
      2130969598,
      2130969625,
      2130969630,
      2130969632,
      2130969633,
      2130969678,
      2130969679,
      2130969738,
      2130969799,
      2130969801,
      2130969802,
      2130969803,
      2130969805,
      2130969806,
      2130969807,
      2130969808,
      2130969819,
      2130969820,
      2130969883,
      2130969884,
      2130969886,
      2130969887,
      2130969953,
      2130969968,
      2130969969,
      2130969970,
      2130969971,
      2130969972,
      2130969973,
      2130969974,
      2130969975,
      2130969976,
      2130969977
    };

  /**
   * ATTRS_20 has 22 entries, and constants ATTRS_20_INDEX_0 to ATTRS_20_INDEX_21 name every one of
   * them; position 21 holds 2130969952.
   */
  public static final int[] ATTRS_20 = {
    2130968657,
    2130968667,
    2130968668,
    2130968669,
    2130968670,
    2130968671,
    2130968673,
    2130968674,
    2130968675,
    2130968676,
    2130968677,
    2130968678,
    2130968679,
    2130968680,
    2130968681,
    2130969159,
    2130969160,
    2130969408,
    2130969515,
    2130969517,
    2130969951,
    2130969952
  };

  public static final int[] ATTRS_21 = {
    16843065,
    2130969148,
    2130969183,
    2130969440,
    2130969651,
    2130969653,
    2130969895,
    2130969898,
    2130969903
  };

  public static final int[] ATTRS_22 = {
    2130968621,
    2130968665,
    2130969011,
    2130969063,
    2130969064,
    2130969065,
    2130969066,
    2130969067,
    2130969068,
    2130969069,
    2130969152,
    2130969434,
    2130969506,
    2130969530,
    2130969532,
    2130969533,
    2130969608
  };

  public static final int[] ATTRS_23 = {
    16843072, 2130968891, 2130969200
  };

  /**
   * ATTRS_24 has 24 entries, three below 17,000,000 and the rest above 2,130,000,000; its highest
   * named position, 23, holds 2130969650.
   */
  public static final int[] ATTRS_24 = {
    16843039,
    16843040,
    16843840,
    2130968665,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130968692,
    2130968694,
    2130968695,
    2130968696,
    2130968697,
    2130969132,
    2130969357,
    2130969358,
    2130969359,
    2130969530,
    2130969532,
    2130969533,
    2130969536,
    2130969637,
    2130969645,
    2130969650
  };

  public static final int[] ATTRS_25 = {
    2130968630
  };

  public static final int[] ATTRS_26 = {
    2130969593, 2130969648
  };

  public static final int[] ATTRS_27 = {
    16843071,
    16843072,
    2130968738,
    2130968739,
    2130968740,
    2130968742,
    2130968743,
    2130968744,
    2130968907,
    2130968908,
    2130968910,
    2130968911,
    2130968913
  };

  public static final int[] ATTRS_28 = {
    16843016, 2130968759, 2130968760, 2130968761
  };

  /**
   * Listed in ascending order, 42 entries. The pair 2130969637, 2130969645 at positions 37 and 38
   * recurs in many arrays, each time at a different position.
   */
  public static final int[] ATTRS_29 = {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968765,
    2130968766,
    2130968770,
    2130968771,
    2130968774,
    2130968775,
    2130968776,
    2130968778,
    2130968779,
    2130968780,
    2130968781,
    2130968782,
    2130968783,
    2130968784,
    2130968789,
    2130968790,
    2130968791,
    2130968793,
    2130968809,
    2130968810,
    2130968811,
    2130968812,
    2130968813,
    2130968814,
    2130968815,
    2130969029,
    2130969149,
    2130969163,
    2130969168,
    2130969611,
    2130969637,
    2130969645,
    2130969655,
    2130969821,
    2130969836
  };

  public static final int[] ATTRS_30 = {
    2130968764,
    2130968785,
    2130968786,
    2130968787,
    2130969634,
    2130969668,
    2130969670
  };

  public static final int[] ATTRS_31 = {
    2130969184, 2130969186, 2130969187
  };

  public static final int[] ATTRS_32 = {
    2130968805, 2130968808
  };

  public static final int[] ATTRS_33 = {
    2130968806, 2130969388, 2130969635
  };

  public static final int[] ATTRS_34 = {
    2130968820,
    2130968821,
    2130968822,
    2130968914,
    2130969047,
    2130969048,
    2130969049,
    2130969050,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969062,
    2130969126,
    2130969411,
    2130969619,
    2130969621,
    2130969712,
    2130969866,
    2130969868,
    2130969869,
    2130969876,
    2130969879,
    2130969882
  };

  public static final int[] ATTRS_35 = {
    2130969243, 2130969244
  };

  public static final int[] ATTRS_36 = {
    16843173,
    16843551,
    16844359,
    2130968631,
    2130969229
  };

  public static final int[] ATTRS_37 = {
    16843015, 2130968726, 2130968736, 2130968737
  };

  /**
   * ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66 share long runs of values but are not
   * interchangeable: they all begin with 16842948, yet ATTRS_38[1] is 16842960 while ATTRS_39[1]
   * is 16842965.
   */
  public static final int[] ATTRS_38 = {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968635,
    2130968638,
    2130968683,
    2130968684,
    2130968685,
    2130968757,
    2130968896,
    2130968897,
    2130968989,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969113,
    2130969135,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969292,
    2130969293,
    2130969294,
    2130969295,
    2130969296,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969303,
    2130969308,
    2130969496,
    2130969497,
    2130969545,
    2130969553,
    2130969559,
    2130969588,
    2130969589,
    2130969590,
    2130969906,
    2130969908,
    2130969910,
    2130969958
  };

  public static final int[] ATTRS_39 = {
    16842948,
    16842965,
    16842966,
    16842967,
    16842968,
    16842969,
    16842972,
    16842996,
    16842997,
    16842998,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843699,
    16843700,
    16843701,
    16843702,
    16843840,
    16844091,
    16844092,
    2130968683,
    2130968684,
    2130968685,
    2130968757,
    2130968797,
    2130968798,
    2130968799,
    2130968800,
    2130968801,
    2130968893,
    2130968896,
    2130968897,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969113,
    2130969135,
    2130969237,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969292,
    2130969293,
    2130969294,
    2130969295,
    2130969296,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969303,
    2130969304,
    2130969308
  };

  public static final int[] ATTRS_40 = {
    2130968899, 2130969558
  };

  /**
   * ATTRS_41 goes from 2130969262 straight to 2130969264, while ATTRS_38 also holds 2130969263
   * between them, so from that point on the same value sits at different positions in the two
   * arrays.
   */
  public static final int[] ATTRS_41 = {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968635,
    2130968638,
    2130968683,
    2130968684,
    2130968685,
    2130968757,
    2130968892,
    2130968896,
    2130968897,
    2130968965,
    2130968989,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969101,
    2130969102,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969109,
    2130969110,
    2130969111,
    2130969112,
    2130969113,
    2130969135,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969279,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969292,
    2130969293,
    2130969294,
    2130969295,
    2130969296,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969303,
    2130969308,
    2130969496,
    2130969497,
    2130969545,
    2130969553,
    2130969559,
    2130969590,
    2130969908,
    2130969910
  };

  public static final int[] ATTRS_42 = {
    2130969228, 2130969710
  };

  public static final int[] ATTRS_43 = {
    16842931, 2130969240, 2130969241, 2130969242, 2130969291, 2130969301, 2130969302
  };

  public static final int[] ATTRS_44 = {
    2130968646,
    2130968939,
    2130968940,
    2130968941,
    2130968942,
    2130968943,
    2130968944,
    2130968946,
    2130968947,
    2130968948,
    2130969436
  };

  public static final int[] ATTRS_45 = {
    2130968644,
    2130968645,
    2130968682,
    2130968828,
    2130968994,
    2130969131,
    2130969677,
    2130969842
  };

  public static final int[] ATTRS_46 = {
    2130969011
  };

  public static final int[] ATTRS_47 = {
    2130968819,
    2130969011,
    2130969055,
    2130969056,
    2130969149,
    2130969655,
    2130969660
  };

  public static final int[] ATTRS_48 = {
    2130968686, 2130968687
  };

  public static final int[] ATTRS_49 = {
    16842766,
    2130968665,
    2130968666,
    2130968701,
    2130969011,
    2130969029,
    2130969070,
    2130969071,
    2130969149,
    2130969161,
    2130969410,
    2130969584,
    2130969611,
    2130969637,
    2130969645,
    2130969655,
    2130969919
  };

  public static final int[] ATTRS_50 = {
    2130968686
  };

  public static final int[] ATTRS_51 = {
    2130969217, 2130969314
  };

  public static final int[] ATTRS_52 = {
    2130969116,
    2130969117,
    2130969118,
    2130969119,
    2130969120,
    2130969121,
    2130969122
  };

  public static final int[] ATTRS_53 = {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969114,
    2130969123,
    2130969124,
    2130969125,
    2130969915
  };

  public static final int[] ATTRS_54 = {
    16843017, 16843264, 2130969128
  };

  public static final int[] ATTRS_55 = {
    16842755, 16842960, 16842961
  };

  public static final int[] ATTRS_56 = {
    16842755, 16842961
  };

  public static final int[] ATTRS_57 = {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
  };

  public static final int[] ATTRS_58 = {
    16843173, 16844052
  };

  public static final int[] ATTRS_59 = {
    2130968633,
    2130968698,
    2130968720,
    2130968915,
    2130968936,
    2130969177,
    2130969178,
    2130969179,
    2130969180,
    2130969528,
    2130969613,
    2130969614,
    2130969616,
    2130969960
  };

  public static final int[] ATTRS_60 = {
    2130969357, 2130969358, 2130969359, 2130969530, 2130969532, 2130969533, 2130969536
  };

  public static final int[] ATTRS_61 = {
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968938,
    2130969130,
    2130969496,
    2130969498,
    2130969906,
    2130969908,
    2130969910
  };

  /**
   * ATTRS_62 and ATTRS_64 both have 21 entries and agree at positions 0 through 15; at position 16
   * ATTRS_62 holds 2130969962 while ATTRS_64 holds 2130969961, and their last five values are
   * offset by one.
   */
  public static final int[] ATTRS_62 = {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968938,
    2130969130,
    2130969496,
    2130969498,
    2130969908,
    2130969910,
    2130969962,
    2130969963,
    2130969964,
    2130969965,
    2130969966
  };

  public static final int[] ATTRS_63 = {
    2130968938,
    2130968989,
    2130969130,
    2130969226,
    2130969498,
    2130969545,
    2130969547,
    2130969548,
    2130969549,
    2130969550,
    2130969671,
    2130969908
  };

  /**
   * Counterpart of ATTRS_62: it ends with 2130969961 through 2130969965, where ATTRS_62 ends with
   * 2130969962 through 2130969966.
   */
  public static final int[] ATTRS_64 = {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968938,
    2130969130,
    2130969496,
    2130969498,
    2130969908,
    2130969910,
    2130969961,
    2130969962,
    2130969963,
    2130969964,
    2130969965
  };

  public static final int[] ATTRS_65 = {
    2130969130,
    2130969498,
    2130969499,
    2130969500,
    2130969518,
    2130969520,
    2130969521,
    2130969912,
    2130969913,
    2130969914,
    2130969955,
    2130969956,
    2130969957
  };

  /**
   * ATTRS_66 goes from 2130969278 straight to 2130969280, so its positions for the values after
   * that run differ from those in ATTRS_38.
   */
  public static final int[] ATTRS_66 = {
    16842948,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843701,
    16843702,
    2130968683,
    2130968684,
    2130968685,
    2130968757,
    2130968896,
    2130968897,
    2130969135,
    2130969245,
    2130969246,
    2130969247,
    2130969248,
    2130969249,
    2130969250,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969255,
    2130969256,
    2130969257,
    2130969258,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969267,
    2130969268,
    2130969269,
    2130969270,
    2130969271,
    2130969272,
    2130969273,
    2130969274,
    2130969275,
    2130969276,
    2130969277,
    2130969278,
    2130969280,
    2130969281,
    2130969282,
    2130969283,
    2130969284,
    2130969285,
    2130969286,
    2130969287,
    2130969288,
    2130969289,
    2130969290,
    2130969292,
    2130969293,
    2130969294,
    2130969295,
    2130969296,
    2130969297,
    2130969298,
    2130969299,
    2130969300,
    2130969303,
    2130969308,
    2130969409,
    2130969413,
    2130969439,
    2130969443
  };

  public static final int[] ATTRS_67 = {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130968978,
    2130968983,
    2130969432,
    2130969654
  };

  public static final int[] ATTRS_68 = {
    16842931, 16842996, 16842997, 16843137
  };

  public static final int[] ATTRS_69 = {
    2130969181, 2130969185
  };

  public static final int[] ATTRS_70 = {
    16843436, 16843437
  };

  public static final int[] ATTRS_71 = {
    2130968658, 2130968659, 2130968660, 2130968661
  };

  public static final int[] ATTRS_72 = {
    2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365
  };

  public static final int[] ATTRS_73 = {
    16843296, 16843916, 2130969663, 2130969664, 2130969665, 2130969666
  };

  public static final int[] ATTRS_74 = {
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968665,
    2130968666,
    2130968924,
    2130969011,
    2130969162,
    2130969164,
    2130969165,
    2130969166,
    2130969169,
    2130969170,
    2130969611,
    2130969637,
    2130969645,
    2130969713,
    2130969714,
    2130969881
  };

  public static final int[] ATTRS_75 = {
    16842766, 2130968763, 2130969634, 2130969670
  };

  /**
   * Its last value, 2130969980, is still below Integer.MAX_VALUE (2147483647), so these large
   * values fit as positive int literals.
   */
  public static final int[] ATTRS_76 = {
    16843277,
    2130968951,
    2130968952,
    2130968953,
    2130968954,
    2130969513,
    2130969595,
    2130969978,
    2130969979,
    2130969980
  };

  public static final int[] ATTRS_77 = {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969198,
    2130969210,
    2130969211,
    2130969218,
    2130969219,
    2130969223
  };

  public static final int[] ATTRS_78 = {
    16843237,
    2130968741,
    2130968765,
    2130968767,
    2130968768,
    2130968769,
    2130968770,
    2130969611,
    2130969637,
    2130969645,
    2130969704,
    2130969713,
    2130969714
  };

  public static final int[] ATTRS_79 = {
    16843015,
    2130968726,
    2130968728,
    2130968730,
    2130968731,
    2130968736,
    2130968756,
    2130968772,
    2130969033,
    2130969040,
    2130969921
  };

  public static final int[] ATTRS_80 = {
    2130969705, 2130969706
  };

  public static final int[] ATTRS_81 = {
    2130968979, 2130968981, 2130968982, 2130968984, 2130969234
  };

  public static final int[] ATTRS_82 = {
    2130968736, 2130969921
  };

  /**
   * The two values in ATTRS_83 recur as an adjacent pair in ATTRS_24, ATTRS_29, ATTRS_49,
   * ATTRS_74, ATTRS_78, ATTRS_101, ATTRS_117, ATTRS_120 and ATTRS_132.
   */
  public static final int[] ATTRS_83 = {
    2130969637, 2130969645
  };

  public static final int[] ATTRS_84 = {
    2130969845, 2130969846, 2130969847, 2130969899, 2130969900, 2130969901
  };

  /**
   * ATTRS_85 differs from ATTRS_86 only at position 0.
   */
  public static final int[] ATTRS_85 = {
    16843958, 16844159, 2130969313
  };

  public static final int[] ATTRS_86 = {
    16842804, 16844159, 2130969313
  };

  public static final int[] ATTRS_87 = {
    2130968807, 2130969227
  };

  public static final int[] ATTRS_88 = {
    2130969332, 2130969334, 2130969506, 2130969722, 2130969867
  };

  public static final int[] ATTRS_89 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  public static final int[] ATTRS_90 = {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130968592,
    2130968612,
    2130968614,
    2130968632,
    2130968900,
    2130969169,
    2130969170,
    2130969516,
    2130969652,
    2130969889
  };

  public static final int[] ATTRS_91 = {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969583, 2130969715
  };

  public static final int[] ATTRS_92 = {
    2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449
  };

  public static final int[] ATTRS_93 = {
    2130968635, 2130968638, 2130968989, 2130969495, 2130969497, 2130969545, 2130969588, 2130969589, 2130969590, 2130969908
  };

  public static final int[] ATTRS_94 = {
    2130969519, 2130969522
  };

  public static final int[] ATTRS_95 = {
    2130968641, 2130968937, 2130969237, 2130969456, 2130969496, 2130969656
  };

  public static final int[] ATTRS_96 = {
    2130968955, 2130969238
  };

  public static final int[] ATTRS_97 = {
    2130969773, 2130969774, 2130969775
  };

  public static final int[] ATTRS_98 = {
    16843093, 16843097, 16843173, 2130969356, 2130969637
  };

  public static final int[] ATTRS_99 = {
    2130968665,
    2130969011,
    2130969196,
    2130969197,
    2130969202,
    2130969203,
    2130969207,
    2130969208,
    2130969209,
    2130969221,
    2130969222,
    2130969223,
    2130969232,
    2130969433
  };

  public static final int[] ATTRS_100 = {
    2130969141, 2130969205, 2130969435, 2130969530, 2130969536
  };

  /**
   * ATTRS_101 has 35 entries in ascending order: four below 17,000,000, then 31 above
   * 2,130,000,000. Its constants name positions up to 34, whose entry is 2130969890.
   */
  public static final int[] ATTRS_101 = {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968704,
    2130968981,
    2130968982,
    2130969000,
    2130969011,
    2130969141,
    2130969197,
    2130969199,
    2130969201,
    2130969202,
    2130969203,
    2130969204,
    2130969209,
    2130969210,
    2130969211,
    2130969212,
    2130969213,
    2130969214,
    2130969215,
    2130969216,
    2130969220,
    2130969223,
    2130969224,
    2130969433,
    2130969637,
    2130969645,
    2130969716,
    2130969717,
    2130969718,
    2130969719,
    2130969890
  };

  public static final int[] ATTRS_102 = {
    2130968804, 2130969771
  };

  public static final int[] ATTRS_103 = {
    2130968647, 2130968986, 2130968987, 2130968988, 2130969312, 2130969405, 2130969412, 2130969501, 2130969511, 2130969524, 2130969612, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969891, 2130969892, 2130969893
  };

  public static final int[] ATTRS_104 = {
    16843126, 16843465, 2130969527
  };

  public static final int[] ATTRS_105 = {
    2130969701
  };

  public static final int[] ATTRS_106 = {
    16842972, 16843551, 2130969279, 2130969496, 2130969958
  };

  public static final int[] ATTRS_107 = {
    2130969388
  };

  public static final int[] ATTRS_108 = {
    2130969441, 2130969923
  };

  public static final int[] ATTRS_109 = {
    2130969529, 2130969535
  };

  public static final int[] ATTRS_110 = {
    16842948,
    16842987,
    16842993,
    2130969072,
    2130969073,
    2130969074,
    2130969075,
    2130969076,
    2130969239,
    2130969610,
    2130969676,
    2130969691
  };

  public static final int[] ATTRS_111 = {
    2130969190
  };

  public static final int[] ATTRS_112 = {
    2130968693
  };

  public static final int[] ATTRS_113 = {
    16842804,
    16843087,
    16843088,
    2130968956,
    2130968959,
    2130969011,
    2130969127,
    2130969150,
    2130969506,
    2130969713,
    2130969714,
    2130969865
  };

  public static final int[] ATTRS_114 = {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968636,
    2130968637,
    2130968649,
    2130968809,
    2130968890,
    2130968958,
    2130969133,
    2130969141,
    2130969150,
    2130969171,
    2130969236,
    2130969591,
    2130969592,
    2130969622,
    2130969623,
    2130969624,
    2130969720,
    2130969729,
    2130969920,
    2130969959
  };

  public static final int[] ATTRS_115 = {
    2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929
  };

  public static final int[] ATTRS_116 = {
    2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130969637, 2130969645, 2130969713, 2130969714
  };

  public static final int[] ATTRS_117 = {
    16843039,
    16843040,
    16843840,
    2130968665,
    2130968688,
    2130968918,
    2130969637,
    2130969645
  };

  public static final int[] ATTRS_118 = {
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969136,
    2130969137,
    2130969230,
    2130969231,
    2130969442,
    2130969843,
    2130969844,
    2130969848,
    2130969849,
    2130969850,
    2130969854,
    2130969855,
    2130969856,
    2130969860,
    2130969861,
    2130969862,
    2130969895,
    2130969896,
    2130969897,
    2130969902
  };

  public static final int[] ATTRS_119 = {
    2130969673, 2130969674, 2130969675
  };

  public static final int[] ATTRS_120 = {
    16843039,
    2130968613,
    2130968639,
    2130968662,
    2130968665,
    2130968666,
    2130969011,
    2130969406,
    2130969637,
    2130969645
  };

  public static final int[] ATTRS_121 = {
    16842930, 16843126, 16843131, 16843362, 2130969567
  };

  public static final int[] ATTRS_122 = {
    16842960, 2130968898
  };

  /**
   * Same contents and order as ATTRS_8, held in a separate array.
   */
  public static final int[] ATTRS_123 = {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  /**
   * ATTRS_124 holds just 16843161, which also sits at ATTRS_9[1] and ATTRS_10[0].
   */
  public static final int[] ATTRS_124 = {
    16843161
  };

  public static final int[] ATTRS_125 = {
    2130968960
  };

  public static final int[] ATTRS_126 = {
    16843044, 16843045, 16843074, 2130969658, 2130969684, 2130969734, 2130969735, 2130969739, 2130969851, 2130969852, 2130969853, 2130969894, 2130969904, 2130969905
  };

  public static final int[] ATTRS_127 = {
    2130969921
  };

  public static final int[] ATTRS_128 = {
    16842754, 16842994, 16843087
  };

  /**
   * Written on one line, ATTRS_129 holds 27 ascending values from 2130969742 to 2130969770.
   */
  public static final int[] ATTRS_129 = {
    2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969765, 2130969766, 2130969768, 2130969769, 2130969770
  };

  /**
   * ATTRS_130 has 16 entries; its constants name positions 0 through 14, the first reading
   * 16842901.
   */
  public static final int[] ATTRS_130 = {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969115, 2130969124, 2130969776, 2130969831
  };

  public static final int[] ATTRS_131 = {
    2130969826
  };

  /**
   * ATTRS_132 is the largest array that has index constants, with 72 entries in ascending order:
   * seven below 17,000,000 and 65 above 2,130,000,000. Position 71, named by ATTRS_132_INDEX_71,
   * holds the last entry, 2130969728.
   */
  public static final int[] ATTRS_132 = {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968709,
    2130968710,
    2130968711,
    2130968712,
    2130968713,
    2130968714,
    2130968715,
    2130968716,
    2130968717,
    2130968718,
    2130968719,
    2130968930,
    2130968931,
    2130968932,
    2130968933,
    2130968934,
    2130968935,
    2130969019,
    2130969020,
    2130969021,
    2130969022,
    2130969023,
    2130969024,
    2130969025,
    2130969026,
    2130969034,
    2130969035,
    2130969036,
    2130969037,
    2130969038,
    2130969039,
    2130969041,
    2130969042,
    2130969046,
    2130969144,
    2130969145,
    2130969146,
    2130969147,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
    2130969540,
    2130969541,
    2130969542,
    2130969543,
    2130969544,
    2130969555,
    2130969556,
    2130969557,
    2130969580,
    2130969581,
    2130969582,
    2130969637,
    2130969645,
    2130969694,
    2130969695,
    2130969696,
    2130969697,
    2130969698,
    2130969699,
    2130969700,
    2130969726,
    2130969727,
    2130969728
  };

  public static final int[] ATTRS_133 = {
    16842804, 2130969027, 2130969028
  };

  public static final int[] ATTRS_134 = {
    16842927,
    16843072,
    2130968727,
    2130968817,
    2130968818,
    2130968901,
    2130968902,
    2130968903,
    2130968904,
    2130968905,
    2130968906,
    2130969331,
    2130969333,
    2130969407,
    2130969433,
    2130969504,
    2130969505,
    2130969567,
    2130969721,
    2130969723,
    2130969724,
    2130969866,
    2130969870,
    2130969871,
    2130969872,
    2130969873,
    2130969874,
    2130969875,
    2130969877,
    2130969878
  };

  public static final int[] ATTRS_135 = {
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968665
  };

  public static final int[] ATTRS_136 = {
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130969906
  };

  public static final int[] ATTRS_137 = {
    16842960, 2130968655, 2130968894, 2130968895, 2130969005, 2130969238, 2130969493, 2130969545, 2130969692, 2130969907, 2130969909
  };

  public static final int[] ATTRS_138 = {
    2130968898, 2130969604, 2130969605, 2130969606, 2130969607
  };

  public static final int[] ATTRS_139 = {
    16842752, 16842970, 2130969531, 2130969534, 2130969841
  };

  public static final int[] ATTRS_140 = {
    16842964, 2130968665, 2130968666
  };

  /**
   * ATTRS_141 holds only 16842948, the value that opens ATTRS_38, ATTRS_39, ATTRS_41 and ATTRS_66.
   */
  public static final int[] ATTRS_141 = {
    16842948
  };

  /**
   * ATTRS_142 has three entries, 16842960, 16842994 and 16842995; 16842960 also appears in
   * ATTRS_9, ATTRS_38, ATTRS_55 and ATTRS_122.
   */
  public static final int[] ATTRS_142 = {
    16842960, 16842994, 16842995
  };
}
