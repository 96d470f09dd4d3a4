/*
 * Holds a fixed table of integer constants: many small int fields and a set of int arrays, all
 * given their values in one static initializer and never computed from anything at run time. There
 * are no methods and no reads of other classes, so callers read the fields directly, and the first
 * such read makes the JVM run the static block once before any value is visible. The small ints
 * lie between 0 and 74 and repeat freely across fields. Each array holds distinct large values in
 * strictly ascending order, and several values recur across arrays.
 */
package app.res;

/**
 * Final, so it cannot be subclassed, and every member is static, so all state is class-level and
 * shared by every reader in the JVM.
 */
public final class ResourceIds {
    /**
     * These are blank finals: no declaration has an initializer, so none is a constant variable in
     * the Java sense. They cannot serve as switch case labels or annotation values, and readers
     * fetch the current value from this class at run time instead of holding a copied literal.
     */
    public static final int RES_A;
    public static final int RES_A0;
    public static final int RES_A1;
    public static final int RES_A2;
    public static final int RES_A3;
    public static final int RES_A4;
    public static final int RES_A5;
    public static final int RES_A6;
    public static final int RES_A7;
    public static final int RES_B;
    public static final int RES_B0;
    public static final int RES_B2;
    public static final int RES_B3;
    public static final int RES_B5;
    public static final int RES_B6;
    public static final int RES_B7;
    public static final int RES_C;
    public static final int RES_C0;
    public static final int RES_C2;
    public static final int RES_C3;
    public static final int RES_C4;
    public static final int RES_C5;
    public static final int RES_C6;
    public static final int RES_C7;
    public static final int RES_D;
    public static final int RES_D0;
    public static final int RES_D2;
    public static final int RES_D3;
    public static final int RES_D4;
    public static final int RES_D5;
    public static final int RES_D6;
    public static final int RES_D7;
    public static final int RES_E;
    public static final int RES_E0;
    public static final int RES_E1;
    public static final int RES_E2;
    public static final int RES_E3;
    public static final int RES_E4;
    public static final int RES_E5;
    public static final int RES_E6;
    public static final int RES_E7;
    public static final int RES_F;
    public static final int RES_F0;
    public static final int RES_F1;
    public static final int RES_F2;
    public static final int RES_F3;
    public static final int RES_F4;
    public static final int RES_F5;
    public static final int RES_F6;
    public static final int RES_F7;
    public static final int RES_G;
    public static final int RES_G0;
    public static final int RES_G1;
    public static final int RES_G2;
    public static final int RES_G3;
    public static final int RES_G4;
    public static final int RES_G5;
    public static final int RES_G6;
    public static final int RES_G7;
    public static final int RES_H;
    public static final int RES_H0;
    public static final int RES_H1;
    public static final int RES_H2;
    public static final int RES_H4;
    public static final int RES_H5;
    public static final int RES_H6;
    public static final int RES_H7;
    public static final int RES_I;
    public static final int RES_I0;
    public static final int RES_I1;
    public static final int RES_I2;
    public static final int RES_I3;
    public static final int RES_I4;
    public static final int RES_I5;
    public static final int RES_I6;
    public static final int RES_I7;
    public static final int RES_J0;
    public static final int RES_J1;
    public static final int RES_J3;
    public static final int RES_J4;
    public static final int RES_J5;
    public static final int RES_J6;
    public static final int RES_J7;
    public static final int RES_K0;
    public static final int RES_K1;
    public static final int RES_K2;
    public static final int RES_K3;
    public static final int RES_K4;
    public static final int RES_K6;
    public static final int RES_K7;
    public static final int RES_L0;
    public static final int RES_L1;
    public static final int RES_L2;
    public static final int RES_L3;
    public static final int RES_L4;
    public static final int RES_L5;
    public static final int RES_L6;
    public static final int RES_L7;
    public static final int RES_M;
    public static final int RES_M0;
    public static final int RES_M1;
    public static final int RES_M2;
    public static final int RES_M3;
    public static final int RES_M4;
    public static final int RES_M5;
    public static final int RES_M6;
    public static final int RES_M7;
    public static final int RES_N;
    public static final int RES_N0;
    public static final int RES_N2;
    public static final int RES_N3;
    public static final int RES_N4;
    public static final int RES_N5;
    public static final int RES_N6;
    public static final int RES_N7;
    public static final int RES_O0;
    public static final int RES_O1;
    public static final int RES_O2;
    public static final int RES_O3;
    public static final int RES_O5;
    public static final int RES_O6;
    public static final int RES_O7;
    public static final int RES_P;
    public static final int RES_P0;
    public static final int RES_P1;
    public static final int RES_P2;
    public static final int RES_P3;
    public static final int RES_P4;
    public static final int RES_P5;
    public static final int RES_P6;
    public static final int RES_P7;
    public static final int RES_Q;
    public static final int RES_Q0;
    public static final int RES_Q1;
    public static final int RES_Q2;
    public static final int RES_Q3;
    public static final int RES_Q4;
    public static final int RES_Q5;
    public static final int RES_Q6;
    public static final int RES_Q7;
    public static final int RES_R;
    public static final int RES_R0;
    public static final int RES_R2;
    public static final int RES_R3;
    public static final int RES_R4;
    public static final int RES_R5;
    public static final int RES_R6;
    public static final int RES_R7;
    public static final int RES_S;
    public static final int RES_S0;
    public static final int RES_S3;
    public static final int RES_S4;
    public static final int RES_S5;
    public static final int RES_S6;
    public static final int RES_S7;
    public static final int RES_T;
    public static final int RES_T0;
    public static final int RES_T2;
    public static final int RES_T4;
    public static final int RES_T5;
    public static final int RES_T7;
    public static final int RES_U;
    public static final int RES_U0;
    public static final int RES_U2;
    public static final int RES_U4;
    public static final int RES_U6;
    public static final int RES_U7;
    public static final int RES_V;
    public static final int RES_V0;
    public static final int RES_V3;
    public static final int RES_V4;
    public static final int RES_V5;
    public static final int RES_V7;
    public static final int RES_W;
    public static final int RES_W0;
    public static final int RES_W2;
    public static final int RES_W3;
    public static final int RES_W4;
    public static final int RES_W5;
    public static final int RES_W6;
    public static final int RES_W7;
    public static final int RES_X;
    public static final int RES_X0;
    public static final int RES_X2;
    public static final int RES_X3;
    public static final int RES_X4;
    public static final int RES_X5;
    public static final int RES_X6;
    public static final int RES_X7;
    public static final int RES_Y;
    public static final int RES_Y0;
    public static final int RES_Y2;
    public static final int RES_Y3;
    public static final int RES_Y4;
    public static final int RES_Y5;
    public static final int RES_Y6;
    public static final int RES_Y7;
    public static final int RES_Z;
    public static final int RES_Z0;
    public static final int RES_Z2;
    public static final int RES_Z4;
    public static final int RES_Z5;
    public static final int RES_Z6;
    public static final int RES_Z7;
    /**
     * The _L fields follow the same blank-final pattern, and their values restart at 0 in several
     * places, so the suffix does not put them in a separate numeric range; RES_D_L and RES_A2_L
     * are both 0, as is RES_A1.
     */
    public static final int RES_A0_L;
    public static final int RES_A1_L;
    public static final int RES_A2_L;
    public static final int RES_A4_L;
    public static final int RES_A5_L;
    public static final int RES_A7_L;
    public static final int RES_A8_L;
    public static final int RES_B0_L;
    public static final int RES_B1_L;
    public static final int RES_B2_L;
    public static final int RES_B3_L;
    public static final int RES_B4_L;
    public static final int RES_B5_L;
    public static final int RES_B7_L;
    public static final int RES_B8_L;
    public static final int RES_C0_L;
    public static final int RES_C1_L;
    public static final int RES_C2_L;
    public static final int RES_C3_L;
    public static final int RES_C4_L;
    public static final int RES_C5_L;
    public static final int RES_C7_L;
    public static final int RES_C8_L;
    public static final int RES_D_L;
    public static final int RES_D0_L;
    public static final int RES_D1_L;
    public static final int RES_D2_L;
    public static final int RES_D3_L;
    public static final int RES_D5_L;
    public static final int RES_D6_L;
    public static final int RES_D7_L;
    public static final int RES_D8_L;
    public static final int RES_E_L;
    public static final int RES_E0_L;
    public static final int RES_E1_L;
    public static final int RES_E2_L;
    public static final int RES_E3_L;
    public static final int RES_E4_L;
    public static final int RES_E5_L;
    public static final int RES_E6_L;
    public static final int RES_E7_L;
    public static final int RES_E8_L;
    public static final int RES_F_L;
    public static final int RES_F0_L;
    public static final int RES_F1_L;
    public static final int RES_F2_L;
    public static final int RES_F3_L;
    public static final int RES_F4_L;
    public static final int RES_F5_L;
    public static final int RES_F6_L;
    public static final int RES_F7_L;
    public static final int RES_F8_L;
    public static final int RES_G0_L;
    public static final int RES_G1_L;
    public static final int RES_G2_L;
    public static final int RES_G3_L;
    public static final int RES_G5_L;
    public static final int RES_G6_L;
    public static final int RES_G7_L;
    public static final int RES_G8_L;
    public static final int RES_H_L;
    public static final int RES_H0_L;
    public static final int RES_H1_L;
    public static final int RES_H3_L;
    public static final int RES_H4_L;
    public static final int RES_H5_L;
    public static final int RES_H6_L;
    public static final int RES_H7_L;
    public static final int RES_H8_L;
    public static final int RES_I_L;
    public static final int RES_I0_L;
    public static final int RES_I2_L;
    public static final int RES_I3_L;
    public static final int RES_I4_L;
    public static final int RES_I5_L;
    public static final int RES_I6_L;
    public static final int RES_I7_L;
    public static final int RES_I8_L;
    public static final int RES_J_L;
    public static final int RES_J0_L;
    public static final int RES_J2_L;
    public static final int RES_J3_L;
    public static final int RES_J5_L;
    public static final int RES_J6_L;
    public static final int RES_J7_L;
    public static final int RES_J8_L;
    public static final int RES_K_L;
    public static final int RES_K0_L;
    public static final int RES_K2_L;
    public static final int RES_K5_L;
    public static final int RES_K6_L;
    public static final int RES_K7_L;
    public static final int RES_K8_L;
    public static final int RES_L_L;
    public static final int RES_L0_L;
    public static final int RES_L1_L;
    public static final int RES_L2_L;
    public static final int RES_L3_L;
    public static final int RES_L4_L;
    public static final int RES_L5_L;
    public static final int RES_L6_L;
    public static final int RES_L7_L;
    public static final int RES_L8_L;
    public static final int RES_M_L;
    public static final int RES_M0_L;
    public static final int RES_M1_L;
    public static final int RES_M2_L;
    public static final int RES_M3_L;
    public static final int RES_M4_L;
    public static final int RES_M5_L;
    public static final int RES_M6_L;
    public static final int RES_M7_L;
    public static final int RES_M8_L;
    public static final int RES_N_L;
    public static final int RES_N0_L;
    public static final int RES_N2_L;
    public static final int RES_N3_L;
    public static final int RES_N4_L;
    public static final int RES_N7_L;
    public static final int RES_N8_L;
    public static final int RES_O_L;
    public static final int RES_O0_L;
    public static final int RES_O1_L;
    public static final int RES_O2_L;
    public static final int RES_O3_L;
    public static final int RES_O4_L;
    public static final int RES_O6_L;
    public static final int RES_O7_L;
    public static final int RES_O8_L;
    public static final int RES_P_L;
    public static final int RES_P1_L;
    public static final int RES_P2_L;
    public static final int RES_P3_L;
    public static final int RES_P4_L;
    public static final int RES_P7_L;
    public static final int RES_P8_L;
    public static final int RES_Q_L;
    public static final int RES_Q0_L;
    public static final int RES_Q1_L;
    public static final int RES_Q2_L;
    public static final int RES_Q3_L;
    public static final int RES_Q7_L;
    public static final int RES_Q8_L;
    public static final int RES_R_L;
    public static final int RES_R2_L;
    public static final int RES_R3_L;
    public static final int RES_R4_L;
    public static final int RES_R7_L;
    public static final int RES_S_L;
    public static final int RES_S0_L;
    public static final int RES_S2_L;
    public static final int RES_S3_L;
    public static final int RES_S4_L;
    public static final int RES_S5_L;
    public static final int RES_S6_L;
    public static final int RES_S7_L;
    public static final int RES_S8_L;
    public static final int RES_T_L;
    public static final int RES_T0_L;
    public static final int RES_T2_L;
    public static final int RES_T3_L;
    public static final int RES_T4_L;
    public static final int RES_T6_L;
    public static final int RES_T7_L;
    public static final int RES_T8_L;
    public static final int RES_U_L;
    public static final int RES_U0_L;
    public static final int RES_U2_L;
    public static final int RES_U3_L;
    public static final int RES_U6_L;
    public static final int RES_U7_L;
    public static final int RES_U8_L;
    public static final int RES_V_L;
    public static final int RES_V0_L;
    public static final int RES_V2_L;
    public static final int RES_V6_L;
    public static final int RES_V7_L;
    public static final int RES_W_L;
    public static final int RES_W0_L;
    public static final int RES_W1_L;
    public static final int RES_W2_L;
    public static final int RES_W3_L;
    public static final int RES_W4_L;
    public static final int RES_W5_L;
    public static final int RES_W6_L;
    public static final int RES_W7_L;
    public static final int RES_X_L;
    public static final int RES_X0_L;
    public static final int RES_X1_L;
    public static final int RES_X2_L;
    public static final int RES_X3_L;
    public static final int RES_X4_L;
    public static final int RES_X6_L;
    public static final int RES_X7_L;
    public static final int RES_Y_L;
    public static final int RES_Y0_L;
    public static final int RES_Y2_L;
    public static final int RES_Y3_L;
    public static final int RES_Y4_L;
    public static final int RES_Y6_L;
    public static final int RES_Y7_L;
    public static final int RES_Z_L;
    public static final int RES_Z0_L;
    public static final int RES_Z2_L;
    public static final int RES_Z3_L;
    public static final int RES_Z4_L;
    public static final int RES_Z6_L;
    public static final int RES_Z7_L;
    /**
     * Every entry in these arrays falls in one of two ranges: 16842754 to 16844159, or 2130968615
     * to 2130970112. Because each array is ascending, any lower-range entries always come first.
     * The final modifier fixes which array a name points at, but not the elements inside it, and
     * every reader shares that same array object.
     */
    public static final int[] IDS_A_L;
    public static final int[] IDS_B_L;
    public static final int[] IDS_C_L;
    public static final int[] IDS_G_L;
    public static final int[] IDS_J;
    public static final int[] IDS_K;
    public static final int[] IDS_L;
    public static final int[] IDS_O;
    public static final int[] IDS_P0_L;
    public static final int[] IDS_R0_L;
    public static final int[] IDS_I1_L;
    public static final int[] IDS_J1_L;
    public static final int[] IDS_K1_L;
    public static final int[] IDS_N1_L;
    public static final int[] IDS_R1_L;
    public static final int[] IDS_S1_L;
    public static final int[] IDS_T1_L;
    public static final int[] IDS_U1_L;
    public static final int[] IDS_V1_L;
    public static final int[] IDS_Y1_L;
    public static final int[] IDS_Z1_L;
    public static final int[] IDS_B1;
    public static final int[] IDS_C1;
    public static final int[] IDS_D1;
    public static final int[] IDS_N1;
    public static final int[] IDS_R1;
    public static final int[] IDS_S1;
    public static final int[] IDS_T1;
    public static final int[] IDS_U1;
    public static final int[] IDS_V1;
    public static final int[] IDS_W1;
    public static final int[] IDS_X1;
    public static final int[] IDS_Y1;
    public static final int[] IDS_Z1;
    public static final int[] IDS_H2_L;
    public static final int[] IDS_J2;
    public static final int[] IDS_S2;
    public static final int[] IDS_V2;
    public static final int[] IDS_A3_L;
    public static final int[] IDS_K3_L;
    public static final int[] IDS_V3_L;
    public static final int[] IDS_H3;
    public static final int[] IDS_T3;
    public static final int[] IDS_U3;
    public static final int[] IDS_Z3;
    public static final int[] IDS_D4_L;
    public static final int[] IDS_G4_L;
    public static final int[] IDS_J4_L;
    public static final int[] IDS_K4_L;
    public static final int[] IDS_Q4_L;
    public static final int[] IDS_U4_L;
    public static final int[] IDS_V4_L;
    public static final int[] IDS_B4;
    public static final int[] IDS_O4;
    public static final int[] IDS_N5_L;
    public static final int[] IDS_O5_L;
    public static final int[] IDS_P5_L;
    public static final int[] IDS_Q5_L;
    public static final int[] IDS_R5_L;
    public static final int[] IDS_T5_L;
    public static final int[] IDS_U5_L;
    public static final int[] IDS_V5_L;
    public static final int[] IDS_X5_L;
    public static final int[] IDS_Y5_L;
    public static final int[] IDS_Z5_L;
    public static final int[] IDS_K5;
    public static final int[] IDS_U5;
    public static final int[] IDS_A6_L;
    public static final int[] IDS_B6_L;
    public static final int[] IDS_C6_L;
    public static final int[] IDS_N6_L;
    public static final int[] IDS_P6_L;
    public static final int[] IDS_Q6_L;
    public static final int[] IDS_R6_L;
    public static final int[] IDS_T6;
    public static final int[] IDS_V6;
    public static final int[] IDS_R8_L;
    public static final int[] IDS_V8_L;

    static {
        // The JVM runs this block once per class loader, on first active use of the class, and its
        // initialization lock makes any other thread wait until every assignment here has
        // finished. No assignment reads another field, so reordering lines changes no value. Java
        // requires each blank final to be assigned exactly once here, so dropping or repeating a
        // line stops the class from compiling.
        RES_A = 19;
        // The fields ending in 0 without _L count up by one in letter order: RES_A0 is 9, RES_B0
        // is 10, and so on through RES_Z0 at 34. RES_A1_L takes the next value, 35.
        RES_A0 = 9;
        // Values are not unique: RES_A1, RES_A5, RES_C4, RES_E1, RES_I3, RES_K2, RES_L5, RES_M and
        // RES_P are all 0. Comparing a value against these fields therefore cannot tell which
        // field it came from.
        RES_A1 = 0;
        // The fields ending in 2 step by one from RES_A2 at 18 to RES_F2 at 23, then RES_G2 is 25,
        // with RES_H2 and RES_I2 at 26 and 27. From RES_K2 the values restart at 0, and they
        // restart again at RES_T2.
        RES_A2 = 18;
        RES_A3 = 4;
        RES_A4 = 6;
        RES_A5 = 0;
        // The fields ending in 6 climb one per letter, from RES_A6 at 8 to RES_S6 at 26. RES_U6
        // then restarts at 0, and RES_W6 is 0 as well.
        RES_A6 = 8;
        // The fields ending in 7 form one unbroken run, one apart in letter order, from RES_A7 at
        // 30 to RES_Z7 at 55. RES_A8_L continues at 56.
        RES_A7 = 30;
        // RES_A through RES_I step by one from 19 to 27, but RES_M is 0 and RES_N is 2. So a
        // single-letter field's value cannot be inferred from its letter.
        RES_B = 20;
        RES_B0 = 10;
        RES_B2 = 19;
        RES_B3 = 5;
        RES_B5 = 1;
        RES_B6 = 9;
        RES_B7 = 31;
        RES_C = 21;
        RES_C0 = 11;
        RES_C2 = 20;
        RES_C3 = 6;
        RES_C4 = 0;
        RES_C5 = 2;
        RES_C6 = 10;
        RES_C7 = 32;
        RES_D = 22;
        RES_D0 = 12;
        RES_D2 = 21;
        RES_D3 = 7;
        RES_D4 = 1;
        RES_D5 = 3;
        RES_D6 = 11;
        RES_D7 = 33;
        RES_E = 23;
        RES_E0 = 13;
        RES_E1 = 0;
        RES_E2 = 22;
        RES_E3 = 8;
        RES_E4 = 2;
        RES_E5 = 4;
        RES_E6 = 12;
        RES_E7 = 34;
        RES_F = 24;
        RES_F0 = 14;
        RES_F1 = 1;
        RES_F2 = 23;
        // Neighbouring fields do not predict each other here: RES_E3 is 8, but RES_F3 jumps to 11,
        // with RES_G3 at 12.
        RES_F3 = 11;
        RES_F4 = 3;
        RES_F5 = 5;
        RES_F6 = 13;
        RES_F7 = 35;
        RES_G = 25;
        RES_G0 = 15;
        RES_G1 = 2;
        RES_G2 = 25;
        RES_G3 = 12;
        RES_G4 = 4;
        RES_G5 = 6;
        RES_G6 = 14;
        RES_G7 = 36;
        RES_H = 26;
        RES_H0 = 16;
        RES_H1 = 3;
        RES_H2 = 26;
        RES_H4 = 5;
        RES_H5 = 7;
        RES_H6 = 15;
        RES_H7 = 37;
        RES_I = 27;
        RES_I0 = 17;
        RES_I1 = 4;
        RES_I2 = 27;
        RES_I3 = 0;
        RES_I4 = 6;
        RES_I5 = 8;
        RES_I6 = 16;
        RES_I7 = 38;
        RES_J0 = 18;
        RES_J1 = 5;
        RES_J3 = 1;
        RES_J4 = 7;
        RES_J5 = 9;
        RES_J6 = 17;
        RES_J7 = 39;
        RES_K0 = 19;
        RES_K1 = 6;
        RES_K2 = 0;
        RES_K3 = 2;
        RES_K4 = 8;
        RES_K6 = 18;
        RES_K7 = 40;
        RES_L0 = 20;
        RES_L1 = 7;
        RES_L2 = 1;
        RES_L3 = 3;
        RES_L4 = 9;
        RES_L5 = 0;
        RES_L6 = 19;
        RES_L7 = 41;
        RES_M = 0;
        RES_M0 = 21;
        RES_M1 = 8;
        RES_M2 = 2;
        RES_M3 = 4;
        RES_M4 = 10;
        RES_M5 = 1;
        RES_M6 = 20;
        RES_M7 = 42;
        RES_N = 2;
        RES_N0 = 22;
        RES_N2 = 3;
        RES_N3 = 6;
        RES_N4 = 11;
        RES_N5 = 2;
        RES_N6 = 21;
        RES_N7 = 43;
        RES_O0 = 23;
        RES_O1 = 0;
        RES_O2 = 4;
        RES_O3 = 7;
        RES_O5 = 3;
        RES_O6 = 22;
        RES_O7 = 44;
        // RES_P restarts at 0 after RES_N's 2. From RES_Q at 1 the single-letter run climbs by one
        // to RES_Z at 10.
        RES_P = 0;
        RES_P0 = 24;
        RES_P1 = 1;
        RES_P2 = 5;
        RES_P3 = 8;
        RES_P4 = 0;
        RES_P5 = 4;
        RES_P6 = 23;
        RES_P7 = 45;
        RES_Q = 1;
        RES_Q0 = 25;
        RES_Q1 = 2;
        RES_Q2 = 6;
        RES_Q3 = 9;
        RES_Q4 = 1;
        RES_Q5 = 5;
        RES_Q6 = 24;
        RES_Q7 = 46;
        RES_R = 2;
        RES_R0 = 26;
        RES_R2 = 7;
        RES_R3 = 10;
        RES_R4 = 2;
        RES_R5 = 6;
        RES_R6 = 25;
        RES_R7 = 47;
        RES_S = 3;
        RES_S0 = 27;
        RES_S3 = 11;
        RES_S4 = 3;
        RES_S5 = 9;
        RES_S6 = 26;
        RES_S7 = 48;
        RES_T = 4;
        RES_T0 = 28;
        RES_T2 = 0;
        RES_T4 = 4;
        RES_T5 = 10;
        RES_T7 = 49;
        RES_U = 5;
        RES_U0 = 29;
        RES_U2 = 1;
        RES_U4 = 5;
        RES_U6 = 0;
        RES_U7 = 50;
        RES_V = 6;
        RES_V0 = 30;
        RES_V3 = 0;
        RES_V4 = 6;
        RES_V5 = 2;
        RES_V7 = 51;
        RES_W = 7;
        RES_W0 = 31;
        RES_W2 = 0;
        RES_W3 = 1;
        RES_W4 = 7;
        RES_W5 = 3;
        RES_W6 = 0;
        RES_W7 = 52;
        RES_X = 8;
        RES_X0 = 32;
        RES_X2 = 2;
        RES_X3 = 2;
        RES_X4 = 8;
        RES_X5 = 4;
        RES_X6 = 1;
        RES_X7 = 53;
        RES_Y = 9;
        RES_Y0 = 33;
        RES_Y2 = 4;
        RES_Y3 = 3;
        RES_Y4 = 9;
        RES_Y5 = 5;
        RES_Y6 = 2;
        RES_Y7 = 54;
        RES_Z = 10;
        RES_Z0 = 34;
        RES_Z2 = 7;
        RES_Z4 = 10;
        RES_Z5 = 6;
        RES_Z6 = 3;
        RES_Z7 = 55;
        // The _L fields ending in 0 begin at 11 and climb one per letter to RES_N0_L at 24.
        // RES_O0_L is then 26, and RES_Q0_L drops back to 0.
        RES_A0_L = 11;
        RES_A1_L = 35;
        RES_A2_L = 0;
        RES_A4_L = 0;
        RES_A5_L = 11;
        // The _L fields ending in 7 run without a gap, one per letter, from RES_A7_L at 4 through
        // RES_Z7_L at 29.
        RES_A7_L = 4;
        RES_A8_L = 56;
        RES_B0_L = 12;
        RES_B1_L = 36;
        RES_B2_L = 1;
        RES_B3_L = 1;
        RES_B4_L = 1;
        RES_B5_L = 12;
        RES_B7_L = 5;
        RES_B8_L = 57;
        RES_C0_L = 13;
        RES_C1_L = 37;
        RES_C2_L = 2;
        RES_C3_L = 2;
        RES_C4_L = 2;
        RES_C5_L = 13;
        RES_C7_L = 6;
        RES_C8_L = 58;
        RES_D_L = 0;
        RES_D0_L = 14;
        RES_D1_L = 38;
        RES_D2_L = 3;
        RES_D3_L = 3;
        RES_D5_L = 14;
        RES_D6_L = 0;
        RES_D7_L = 7;
        RES_D8_L = 59;
        RES_E_L = 1;
        RES_E0_L = 15;
        RES_E1_L = 39;
        RES_E2_L = 4;
        RES_E3_L = 4;
        RES_E4_L = 0;
        RES_E5_L = 15;
        RES_E6_L = 1;
        RES_E7_L = 8;
        RES_E8_L = 60;
        RES_F_L = 2;
        RES_F0_L = 16;
        // RES_E1_L is 39 and RES_F1_L is 41, so within the _L fields ending in 1 the value 40 is
        // skipped. Elsewhere 40 is held by RES_K7.
        RES_F1_L = 41;
        RES_F2_L = 5;
        RES_F3_L = 5;
        RES_F4_L = 1;
        RES_F5_L = 16;
        RES_F6_L = 2;
        RES_F7_L = 9;
        RES_F8_L = 61;
        RES_G0_L = 17;
        RES_G1_L = 42;
        RES_G2_L = 6;
        RES_G3_L = 7;
        RES_G5_L = 17;
        RES_G6_L = 3;
        RES_G7_L = 10;
        RES_G8_L = 62;
        RES_H_L = 0;
        RES_H0_L = 18;
        RES_H1_L = 43;
        RES_H3_L = 8;
        RES_H4_L = 0;
        RES_H5_L = 18;
        RES_H6_L = 4;
        RES_H7_L = 11;
        // RES_G8_L is 62 and RES_H8_L is 65, and no field in this class holds 63 or 64. The run
        // then climbs by one to RES_Q8_L at 74, the largest scalar value here.
        RES_H8_L = 65;
        RES_I_L = 1;
        RES_I0_L = 19;
        RES_I2_L = 0;
        RES_I3_L = 9;
        RES_I4_L = 1;
        RES_I5_L = 19;
        RES_I6_L = 5;
        RES_I7_L = 12;
        RES_I8_L = 66;
        RES_J_L = 2;
        RES_J0_L = 20;
        RES_J2_L = 1;
        RES_J3_L = 10;
        RES_J5_L = 20;
        RES_J6_L = 6;
        RES_J7_L = 13;
        RES_J8_L = 67;
        RES_K_L = 3;
        RES_K0_L = 21;
        RES_K2_L = 2;
        RES_K5_L = 21;
        RES_K6_L = 7;
        RES_K7_L = 14;
        RES_K8_L = 68;
        RES_L_L = 4;
        RES_L0_L = 22;
        RES_L1_L = 0;
        RES_L2_L = 3;
        RES_L3_L = 0;
        RES_L4_L = 0;
        RES_L5_L = 22;
        RES_L6_L = 8;
        RES_L7_L = 15;
        RES_L8_L = 69;
        RES_M_L = 5;
        RES_M0_L = 23;
        RES_M1_L = 1;
        RES_M2_L = 4;
        RES_M3_L = 1;
        RES_M4_L = 1;
        RES_M5_L = 23;
        RES_M6_L = 9;
        RES_M7_L = 16;
        RES_M8_L = 70;
        RES_N_L = 6;
        RES_N0_L = 24;
        RES_N2_L = 5;
        RES_N3_L = 2;
        RES_N4_L = 2;
        RES_N7_L = 17;
        RES_N8_L = 71;
        RES_O_L = 7;
        RES_O0_L = 26;
        RES_O1_L = 0;
        RES_O2_L = 6;
        RES_O3_L = 3;
        RES_O4_L = 3;
        RES_O6_L = 0;
        RES_O7_L = 18;
        RES_O8_L = 72;
        RES_P_L = 8;
        RES_P1_L = 1;
        RES_P2_L = 7;
        RES_P3_L = 4;
        RES_P4_L = 4;
        RES_P7_L = 19;
        RES_P8_L = 73;
        RES_Q_L = 9;
        RES_Q0_L = 0;
        RES_Q1_L = 2;
        RES_Q2_L = 8;
        RES_Q3_L = 5;
        RES_Q7_L = 20;
        RES_Q8_L = 74;
        RES_R_L = 10;
        RES_R2_L = 9;
        RES_R3_L = 6;
        RES_R4_L = 0;
        RES_R7_L = 21;
        RES_S_L = 11;
        RES_S0_L = 0;
        RES_S2_L = 10;
        RES_S3_L = 7;
        RES_S4_L = 1;
        RES_S5_L = 0;
        RES_S6_L = 0;
        RES_S7_L = 22;
        // After RES_Q8_L at 74, the fields RES_S8_L, RES_T8_L and RES_U8_L restart at 0, 1 and 2,
        // so the values ending in 8 do not rise steadily.
        RES_S8_L = 0;
        RES_T_L = 12;
        RES_T0_L = 1;
        RES_T2_L = 11;
        RES_T3_L = 8;
        RES_T4_L = 2;
        RES_T6_L = 1;
        RES_T7_L = 23;
        RES_T8_L = 1;
        RES_U_L = 13;
        RES_U0_L = 3;
        RES_U2_L = 12;
        RES_U3_L = 9;
        RES_U6_L = 2;
        RES_U7_L = 24;
        RES_U8_L = 2;
        RES_V_L = 14;
        RES_V0_L = 4;
        RES_V2_L = 13;
        RES_V6_L = 3;
        RES_V7_L = 25;
        RES_W_L = 15;
        RES_W0_L = 5;
        // RES_W1_L, RES_W3_L, RES_W4_L and RES_W5_L all hold 0. Four neighbouring fields with one
        // value cannot be told apart by value.
        RES_W1_L = 0;
        RES_W2_L = 14;
        RES_W3_L = 0;
        RES_W4_L = 0;
        RES_W5_L = 0;
        RES_W6_L = 4;
        RES_W7_L = 26;
        RES_X_L = 16;
        RES_X0_L = 6;
        RES_X1_L = 1;
        RES_X2_L = 15;
        RES_X3_L = 1;
        RES_X4_L = 1;
        RES_X6_L = 5;
        RES_X7_L = 27;
        RES_Y_L = 17;
        RES_Y0_L = 7;
        RES_Y2_L = 16;
        RES_Y3_L = 2;
        RES_Y4_L = 2;
        RES_Y6_L = 6;
        RES_Y7_L = 28;
        RES_Z_L = 18;
        RES_Z0_L = 8;
        RES_Z2_L = 17;
        RES_Z3_L = 3;
        // RES_Y4_L is 2 and RES_Z4_L is 5, a jump of three among the _L fields ending in 4.
        RES_Z4_L = 5;
        RES_Z6_L = 7;
        // This is the last scalar assignment, and every scalar above lies between 0 and 74
        // inclusive. None is negative.
        RES_Z7_L = 29;
        // This array has nine entries: three lower-range values, then six from 2130969050 up. Like
        // every array here it is strictly ascending with no repeats, so a new value has to go
        // where its size puts it to keep that order. For example, IDS_A_L[3] is 2130969050.
        IDS_A_L = new int[]{
                16842964,
                16843919,
                16844096,
                2130969050,
                2130969082,
                2130969403,
                2130969404,
                2130969405,
                2130969826,
        };
        // This array has four entries, all upper range, in two adjacent pairs: 2130969814 and 815,
        // then 2130969820 and 821.
        IDS_B_L = new int[]{
                2130969814,
                2130969815,
                2130969820,
                2130969821,
        };
        // This array holds three consecutive values, so entry i equals 2130969399 + i for i from 0
        // to 2.
        IDS_C_L = new int[]{
                2130969399,
                2130969400,
                2130969401,
        };
        // This array has 28 entries, none in the lower range. Indices 2 to 7 hold the run
        // 2130968668 to 2130968673, and since 2130968674 is not present, index 8 holds 2130968675.
        IDS_G_L = new int[]{
                2130968646,
                2130968658,
                2130968668,
                2130968669,
                2130968670,
                2130968671,
                2130968672,
                2130968673,
                2130968675,
                2130968676,
                2130968677,
                2130968678,
                2130968679,
                2130968680,
                2130968681,
                2130968682,
                2130968683,
                2130968684,
                2130968685,
                2130969238,
                2130969239,
                2130969324,
                2130969512,
                2130969516,
                2130969602,
                2130969604,
                2130970072,
                2130970073,
        };
        // This array has 18 entries, with a single lower-range value at index 0, so its
        // upper-range values start at index 1. The last four, 2130970090 and 2130970092 to
        // 2130970094, fill indices 14 to 17.
        IDS_J = new int[]{
                16843065,
                2130969223,
                2130969266,
                2130969269,
                2130969274,
                2130969528,
                2130969753,
                2130969755,
                2130970033,
                2130970036,
                2130970053,
                2130970082,
                2130970083,
                2130970084,
                2130970090,
                2130970092,
                2130970093,
                2130970094,
        };
        // This array has 17 entries, all upper range. Indices 3 to 9 are the run 2130969116 to
        // 2130969122. Index 2 holds 2130969050, which IDS_A_L holds at index 3, so a shared value
        // need not share an index.
        IDS_K = new int[]{
                2130968623,
                2130968666,
                2130969050,
                2130969116,
                2130969117,
                2130969118,
                2130969119,
                2130969120,
                2130969121,
                2130969122,
                2130969227,
                2130969522,
                2130969594,
                2130969622,
                2130969624,
                2130969625,
                2130969695,
        };
        // This array has seven entries. The pair 2130969729 and 2130969740 sits at indices 4 and
        // 5; the same pair recurs in many arrays below, each time at its own indices.
        IDS_L = new int[]{
                16843072,
                2130968913,
                2130969287,
                2130969725,
                2130969729,
                2130969740,
                2130969775,
        };
        // This array has 27 entries, with three lower-range values at indices 0 to 2. Its first
        // four entries equal the first four of IDS_U5, but at index 4 it holds 2130968693 where
        // IDS_U5 holds 2130968696.
        IDS_O = new int[]{
                16843039,
                16843040,
                16843840,
                2130968666,
                2130968693,
                2130968696,
                2130968697,
                2130968698,
                2130968699,
                2130968700,
                2130968701,
                2130968702,
                2130968704,
                2130968705,
                2130968706,
                2130968707,
                2130969198,
                2130969445,
                2130969446,
                2130969447,
                2130969622,
                2130969624,
                2130969625,
                2130969629,
                2130969729,
                2130969740,
                2130969752,
        };
        // This array holds eleven consecutive values, so entry i equals 2130968760 + i. Inserting
        // or removing a value would shift every later index.
        IDS_P0_L = new int[]{
                2130968760,
                2130968761,
                2130968762,
                2130968763,
                2130968764,
                2130968765,
                2130968766,
                2130968767,
                2130968768,
                2130968769,
                2130968770,
        };
        // This array has 44 entries, the first eight in the lower range, so its first upper value,
        // 2130968780, sits at index 8. The same value is index 2 of IDS_V3_L.
        IDS_R0_L = new int[]{
                16842804,
                16842901,
                16842904,
                16842923,
                16843039,
                16843087,
                16843237,
                16844144,
                2130968780,
                2130968781,
                2130968785,
                2130968786,
                2130968789,
                2130968790,
                2130968791,
                2130968793,
                2130968794,
                2130968795,
                2130968796,
                2130968797,
                2130968798,
                2130968799,
                2130968804,
                2130968805,
                2130968806,
                2130968808,
                2130968824,
                2130968825,
                2130968826,
                2130968827,
                2130968828,
                2130968829,
                2130968830,
                2130969068,
                2130969191,
                2130969224,
                2130969244,
                2130969249,
                2130969698,
                2130969729,
                2130969740,
                2130969759,
                2130969950,
                2130969965,
        };
        // This array has seven entries. The values 2130969726 and 2130969774 also appear in
        // IDS_V2, at indices 4 and 7.
        IDS_I1_L = new int[]{
                2130968779,
                2130968800,
                2130968801,
                2130968802,
                2130969726,
                2130969772,
                2130969774,
        };
        // This array has five values between 2130969265 and 2130969273. 2130969273 sits at index 4
        // here and also at index 4 of IDS_W1.
        IDS_J1_L = new int[]{
                2130969265,
                2130969268,
                2130969270,
                2130969272,
                2130969273,
        };
        // This array holds only 2130968820 and 2130968823. The values between them appear
        // elsewhere: 821 at index 0 of IDS_N1_L and 822 at index 1 of IDS_U4_L.
        IDS_K1_L = new int[]{
                2130968820,
                2130968823,
        };
        // This array has three entries. Its middle value, 2130969481, is also the only entry of
        // IDS_R5_L.
        IDS_N1_L = new int[]{
                2130968821,
                2130969481,
                2130969727,
        };
        // This array has 33 entries, all upper range. Indices 0 to 5 run 2130968836 to 841, and
        // indices 7 to 17 run 2130969093 to 103, so index 17 holds 2130969103.
        IDS_R1_L = new int[]{
                2130968836,
                2130968837,
                2130968838,
                2130968839,
                2130968840,
                2130968841,
                2130968955,
                2130969093,
                2130969094,
                2130969095,
                2130969096,
                2130969097,
                2130969098,
                2130969099,
                2130969100,
                2130969101,
                2130969102,
                2130969103,
                2130969115,
                2130969193,
                2130969515,
                2130969706,
                2130969708,
                2130969827,
                2130969839,
                2130969841,
                2130970000,
                2130970002,
                2130970003,
                2130970010,
                2130970011,
                2130970014,
                2130970018,
        };
        // This array holds two adjacent values, 2130969335 and 2130969336.
        IDS_S1_L = new int[]{
                2130969335,
                2130969336,
        };
        // Every entry of this array also appears in IDS_O, at indices 3, 20 and 23 there, against
        // 0, 1 and 2 here.
        IDS_T1_L = new int[]{
                2130968666,
                2130969622,
                2130969629,
        };
        // This array has seven entries, all upper range. 2130969224 and 2130969759 appear together
        // here and also in IDS_R0_L and IDS_Y1_L.
        IDS_U1_L = new int[]{
                2130968835,
                2130969050,
                2130969105,
                2130969106,
                2130969224,
                2130969759,
                2130969764,
        };
        // This array holds 2130968694 and 2130968695. IDS_Z1_L holds 2130968694 alone.
        IDS_V1_L = new int[]{
                2130968694,
                2130968695,
        };
        // This array has 17 entries. Index 0 holds 16842766, which also opens IDS_J2, IDS_V2,
        // IDS_A6_L and IDS_V6.
        IDS_Y1_L = new int[]{
                16842766,
                2130968666,
                2130968667,
                2130968711,
                2130969050,
                2130969068,
                2130969123,
                2130969124,
                2130969224,
                2130969240,
                2130969514,
                2130969666,
                2130969698,
                2130969729,
                2130969740,
                2130969759,
                2130970068,
        };
        // This array has length 1, so only index 0 is valid, and reading index 1 throws
        // ArrayIndexOutOfBoundsException.
        IDS_Z1_L = new int[]{
                2130968694,
        };
        // This array has five entries. The last three, 2130969445 to 447, are also at indices 17
        // to 19 of IDS_O and 1 to 3 of IDS_R1.
        IDS_B1 = new int[]{
                2130968666,
                2130969443,
                2130969445,
                2130969446,
                2130969447,
        };
        // This array holds two values far apart, 2130969235 and 2130969408, so its entries do not
        // form a run.
        IDS_C1 = new int[]{
                2130969235,
                2130969408,
        };
        // This array holds nine consecutive values, so entry i equals 2130969171 + i for i from 0
        // to 8.
        IDS_D1 = new int[]{
                2130969171,
                2130969172,
                2130969173,
                2130969174,
                2130969175,
                2130969176,
                2130969177,
                2130969178,
                2130969179,
        };
        // This array has three entries: two lower-range values, then 2130969195 at index 2.
        IDS_N1 = new int[]{
                16843017,
                16843264,
                2130969195,
        };
        // This array has nine entries. After 2130969443, it shares 445 to 447 and 622, 624, 625
        // and 629 with IDS_O; 2130969627 appears here and in IDS_N5_L.
        IDS_R1 = new int[]{
                2130969443,
                2130969445,
                2130969446,
                2130969447,
                2130969622,
                2130969624,
                2130969625,
                2130969627,
                2130969629,
        };
        // This array has five entries. The last, 2130970052 at index 4, is also the last entry of
        // IDS_A6_L.
        IDS_S1 = new int[]{
                2130969264,
                2130969271,
                2130970049,
                2130970051,
                2130970052,
        };
        // This array has a single entry, so its length is 1.
        IDS_T1 = new int[]{
                2130969850,
        };
        // This array has a single entry, 2130969823, which lies between the values of IDS_U1_L and
        // IDS_T3.
        IDS_U1 = new int[]{
                2130969823,
        };
        // This array holds two values far apart, 2130969526 and 2130969670.
        IDS_V1 = new int[]{
                2130969526,
                2130969670,
        };
        // This array has seven entries. 2130969269, 528 and 755 are also in IDS_J, at indices 3, 5
        // and 7.
        IDS_W1 = new int[]{
                2130968922,
                2130968923,
                2130968938,
                2130969269,
                2130969273,
                2130969528,
                2130969755,
        };
        // This array has five entries: indices 0 to 3 run 2130968659 to 662, and index 4 is
        // 2130968666.
        IDS_X1 = new int[]{
                2130968659,
                2130968660,
                2130968661,
                2130968662,
                2130968666,
        };
        // This array holds six consecutive values, so entry i equals 2130969448 + i.
        IDS_Y1 = new int[]{
                2130969448,
                2130969449,
                2130969450,
                2130969451,
                2130969452,
                2130969453,
        };
        // This array has seven entries: two lower-range values, 2130969042, then the run
        // 2130969767 to 770 at indices 3 to 6.
        IDS_Z1 = new int[]{
                16843296,
                16843916,
                2130969042,
                2130969767,
                2130969768,
                2130969769,
                2130969770,
        };
        // This array has 28 entries, seven of them lower range. Indices 2 to 5 hold the run
        // 16843191 to 194, which also fills indices 0 to 3 of IDS_K3_L.
        IDS_H2_L = new int[]{
                16842964,
                16843014,
                16843191,
                16843192,
                16843193,
                16843194,
                16843237,
                2130968666,
                2130968667,
                2130968966,
                2130969050,
                2130969241,
                2130969245,
                2130969247,
                2130969248,
                2130969250,
                2130969251,
                2130969612,
                2130969698,
                2130969718,
                2130969719,
                2130969720,
                2130969721,
                2130969729,
                2130969740,
                2130969829,
                2130969830,
                2130970016,
        };
        // This array has eight entries. It matches IDS_V2 at indices 0, 1 and 3 but differs at
        // index 2, so the two cannot be swapped for each other.
        IDS_J2 = new int[]{
                16842766,
                16843027,
                2130968745,
                2130969276,
                2130969613,
                2130969618,
                2130969729,
                2130969740,
        };
        // This array holds two adjacent values; IDS_Q5_L holds the same two values in the same
        // order.
        IDS_S2 = new int[]{
                2130969397,
                2130969398,
        };
        // This array has eight entries. 2130969729 and 2130969740 sit at indices 5 and 6 here but
        // at 6 and 7 in IDS_J2.
        IDS_V2 = new int[]{
                16842766,
                16843027,
                2130968778,
                2130969276,
                2130969726,
                2130969729,
                2130969740,
                2130969774,
        };
        // This array has eleven entries. Indices 2 to 5 run 2130968996 to 999, and indices 8 to 10
        // hold 2130970110 to 112, the largest entries in any array here.
        IDS_A3_L = new int[]{
                16843277,
                2130968666,
                2130968996,
                2130968997,
                2130968998,
                2130968999,
                2130969600,
                2130969682,
                2130970110,
                2130970111,
                2130970112,
        };
        // This array has ten entries: four consecutive lower-range values, then six upper values
        // ending at 2130969312.
        IDS_K3_L = new int[]{
                16843191,
                16843192,
                16843193,
                16843194,
                2130969284,
                2130969298,
                2130969299,
                2130969306,
                2130969307,
                2130969312,
        };
        // This array has 13 entries. It holds 2130968780 and 2130968782 to 785 but not 2130968781,
        // which IDS_R0_L does hold.
        IDS_V3_L = new int[]{
                16843237,
                2130968755,
                2130968780,
                2130968782,
                2130968783,
                2130968784,
                2130968785,
                2130969698,
                2130969729,
                2130969740,
                2130969816,
                2130969829,
                2130969830,
        };
        // This array has twelve entries, one of them lower range. Its indices 5, 10 and 11 hold
        // exactly the three values of IDS_Z3.
        IDS_H3 = new int[]{
                16843015,
                2130968737,
                2130968739,
                2130968741,
                2130968742,
                2130968748,
                2130968771,
                2130968787,
                2130969070,
                2130969077,
                2130969698,
                2130970070,
        };
        // This array holds two adjacent values, 2130969818 and 819.
        IDS_T3 = new int[]{
                2130969818,
                2130969819,
        };
        // This array has five entries. 2130969018 and 019, at indices 1 and 2 here, are at indices
        // 5 and 6 of IDS_O5_L.
        IDS_U3 = new int[]{
                2130969016,
                2130969018,
                2130969019,
                2130969021,
                2130969326,
        };
        // Each of this array's three values also appears in IDS_H3, in the same relative order.
        IDS_Z3 = new int[]{
                2130968748,
                2130969698,
                2130970070,
        };
        // This array holds exactly the pair 2130969729 and 2130969740 that recurs in many other
        // arrays.
        IDS_D4_L = new int[]{
                2130969729,
                2130969740,
        };
        // This array holds two values far apart, 2130968993 and 2130969828.
        IDS_G4_L = new int[]{
                2130968993,
                2130969828,
        };
        // This array has seven entries in two runs: 2130969975 to 978 at indices 0 to 3, and
        // 2130970038 to 040 at 4 to 6.
        IDS_J4_L = new int[]{
                2130969975,
                2130969976,
                2130969977,
                2130969978,
                2130970038,
                2130970039,
                2130970040,
        };
        // This array has five entries, three of them lower range. The last lower value, 16844159,
        // and 2130969407 also end IDS_Q4_L.
        IDS_K4_L = new int[]{
                16843958,
                16844144,
                16844159,
                2130969191,
                2130969407,
        };
        // This array has three entries. 16842804 also opens IDS_R0_L, IDS_X5_L, IDS_Y5_L, IDS_R8_L
        // and IDS_V8_L.
        IDS_Q4_L = new int[]{
                16842804,
                16844159,
                2130969407,
        };
        // This array holds three upper-range values, starting with 2130968666, which recurs in
        // many arrays.
        IDS_U4_L = new int[]{
                2130968666,
                2130968822,
                2130969315,
        };
        // This array has seven entries. The last, 2130970001, lies between 2130970000 and
        // 2130970002 of IDS_R1_L, without repeating either.
        IDS_V4_L = new int[]{
                2130969440,
                2130969442,
                2130969594,
                2130969729,
                2130969740,
                2130969840,
                2130970001,
        };
        // This array has twelve entries: three lower-range values, then 2130969083 to 087 at
        // indices 3 to 7. It ends with 2130969729 but has no 2130969740.
        IDS_B4 = new int[]{
                16843093,
                16843097,
                16843173,
                2130969083,
                2130969084,
                2130969085,
                2130969086,
                2130969087,
                2130969090,
                2130969104,
                2130969444,
                2130969729,
        };
        // This array has 24 entries, all upper range, in short runs such as 2130969295 to 297 and
        // 2130969309 to 312.
        IDS_O4 = new int[]{
                2130968618,
                2130968666,
                2130969050,
                2130969236,
                2130969237,
                2130969246,
                2130969282,
                2130969283,
                2130969285,
                2130969288,
                2130969290,
                2130969291,
                2130969295,
                2130969296,
                2130969297,
                2130969309,
                2130969310,
                2130969311,
                2130969312,
                2130969319,
                2130969320,
                2130969323,
                2130969519,
                2130969521,
        };
        // This array has 18 entries, all upper range. Indices 15 and 16 hold the pair 2130969729
        // and 2130969740.
        IDS_N5_L = new int[]{
                2130968834,
                2130968947,
                2130969082,
                2130969089,
                2130969091,
                2130969092,
                2130969216,
                2130969217,
                2130969293,
                2130969305,
                2130969523,
                2130969622,
                2130969627,
                2130969629,
                2130969709,
                2130969729,
                2130969740,
                2130969837,
        };
        // This array has 38 entries, four of them lower range. Indices 17 to 24 hold the run
        // 2130969297 to 304, so index 24 is 2130969304.
        IDS_O5_L = new int[]{
                16842931,
                16842964,
                16842973,
                16843039,
                2130968714,
                2130969018,
                2130969019,
                2130969040,
                2130969050,
                2130969064,
                2130969216,
                2130969283,
                2130969286,
                2130969289,
                2130969290,
                2130969291,
                2130969292,
                2130969297,
                2130969298,
                2130969299,
                2130969300,
                2130969301,
                2130969302,
                2130969303,
                2130969304,
                2130969308,
                2130969310,
                2130969312,
                2130969313,
                2130969521,
                2130969729,
                2130969740,
                2130969810,
                2130969833,
                2130969834,
                2130969835,
                2130969836,
                2130970028,
        };
        // This array's only entry, 2130969613, is index 4 of IDS_J2.
        IDS_P5_L = new int[]{
                2130969613,
        };
        // This array holds the same two values, in the same order, as IDS_S2.
        IDS_Q5_L = new int[]{
                2130969397,
                2130969398,
        };
        // This array's only entry equals index 1 of IDS_N1_L.
        IDS_R5_L = new int[]{
                2130969481,
        };
        // This array holds two values, 2130969529 and 2130970071, far apart.
        IDS_T5_L = new int[]{
                2130969529,
                2130970071,
        };
        // This array has a single entry, so only index 0 is valid.
        IDS_U5_L = new int[]{
                2130969277,
        };
        // This array's only entry, 2130968703, falls between IDS_O's 702 at index 11 and 704 at
        // index 12, which do not include it.
        IDS_V5_L = new int[]{
                2130968703,
        };
        // This array has 20 entries, four of them lower range. 2130969403 and 404 sit at indices
        // 12 and 13 here but at 5 and 6 in IDS_A_L.
        IDS_X5_L = new int[]{
                16842804,
                16843039,
                16843087,
                16843088,
                2130968622,
                2130968666,
                2130969001,
                2130969004,
                2130969050,
                2130969065,
                2130969194,
                2130969225,
                2130969403,
                2130969404,
                2130969594,
                2130969811,
                2130969829,
                2130969830,
                2130969947,
                2130969999,
        };
        // This array has 31 entries, the first seven lower range, so 2130968666 lands at index 11.
        IDS_Y5_L = new int[]{
                16842804,
                16842970,
                16843039,
                16843087,
                16843088,
                16843296,
                16843364,
                2130968634,
                2130968635,
                2130968649,
                2130968656,
                2130968666,
                2130968824,
                2130968912,
                2130968921,
                2130969003,
                2130969023,
                2130969199,
                2130969216,
                2130969225,
                2130969253,
                2130969328,
                2130969678,
                2130969679,
                2130969710,
                2130969711,
                2130969712,
                2130969838,
                2130969848,
                2130970069,
                2130970080,
        };
        // This array has ten entries: 2130968961 to 965, then 967 to 971. 2130968966 is absent
        // here but present in IDS_H2_L.
        IDS_Z5_L = new int[]{
                2130968961,
                2130968962,
                2130968963,
                2130968964,
                2130968965,
                2130968967,
                2130968968,
                2130968969,
                2130968970,
                2130968971,
        };
        // This array has eleven entries: indices 0 to 6 run 2130968948 to 954, then come 729, 740,
        // 829 and 830. The 829 and 830 pair also appears in IDS_H2_L, IDS_V3_L and IDS_X5_L.
        IDS_K5 = new int[]{
                2130968948,
                2130968949,
                2130968950,
                2130968951,
                2130968952,
                2130968953,
                2130968954,
                2130969729,
                2130969740,
                2130969829,
                2130969830,
        };
        // This array has eight entries. Indices 0 to 3 equal those of IDS_O, and the pair
        // 2130969729 and 2130969740 ends it at 6 and 7.
        IDS_U5 = new int[]{
                16843039,
                16843040,
                16843840,
                2130968666,
                2130968696,
                2130968960,
                2130969729,
                2130969740,
        };
        // This array has 42 entries, six of them lower range, with runs such as 2130970041 to 048.
        // The last value, 2130970052, also ends IDS_S1.
        IDS_A6_L = new int[]{
                16842766,
                16842788,
                16842948,
                16843078,
                16843486,
                16843487,
                2130968772,
                2130968956,
                2130969213,
                2130969214,
                2130969318,
                2130969321,
                2130969530,
                2130969972,
                2130969973,
                2130969974,
                2130969979,
                2130969980,
                2130969981,
                2130969985,
                2130969986,
                2130969987,
                2130969988,
                2130969989,
                2130969993,
                2130969994,
                2130969995,
                2130969996,
                2130970033,
                2130970034,
                2130970035,
                2130970037,
                2130970041,
                2130970042,
                2130970043,
                2130970044,
                2130970045,
                2130970046,
                2130970047,
                2130970048,
                2130970050,
                2130970052,
        };
        // This array holds four consecutive values, so entry i equals 2130969778 + i.
        IDS_B6_L = new int[]{
                2130969778,
                2130969779,
                2130969780,
                2130969781,
        };
        // This array has ten entries. After one lower value it holds 2130968615, the smallest
        // upper-range entry in any array here.
        IDS_C6_L = new int[]{
                16843039,
                2130968615,
                2130968637,
                2130968663,
                2130968666,
                2130968667,
                2130969050,
                2130969510,
                2130969729,
                2130969740,
        };
        // This array's only entry, 2130970095, is one above the last entry of IDS_J.
        IDS_N6_L = new int[]{
                2130970095,
        };
        // This array's only entry, 2130970070, also ends IDS_H3 and IDS_Z3.
        IDS_P6_L = new int[]{
                2130970070,
        };
        // This array is the only one here with no upper-range entry, and its 16842754 is the
        // smallest value in any array.
        IDS_Q6_L = new int[]{
                16842754,
                16842994,
                16843087,
        };
        // This array has 27 entries. Indices 0 to 21 run 2130969855 to 876, then 877 is skipped,
        // so index 22 holds 2130969878.
        IDS_R6_L = new int[]{
                2130969855,
                2130969856,
                2130969857,
                2130969858,
                2130969859,
                2130969860,
                2130969861,
                2130969862,
                2130969863,
                2130969864,
                2130969865,
                2130969866,
                2130969867,
                2130969868,
                2130969869,
                2130969870,
                2130969871,
                2130969872,
                2130969873,
                2130969874,
                2130969875,
                2130969876,
                2130969878,
                2130969879,
                2130969881,
                2130969882,
                2130969883,
        };
        // This array has a single entry, so its length is 1.
        IDS_T6 = new int[]{
                2130969955,
        };
        // This is the longest array, with 75 entries, so valid indices are 0 to 74. Seven
        // lower-range values come first, and the recurring pair 2130969729 and 2130969740 sits at
        // indices 63 and 64.
        IDS_V6 = new int[]{
                16842766,
                16842906,
                16843039,
                16843071,
                16843088,
                16843095,
                16843098,
                2130968720,
                2130968721,
                2130968722,
                2130968723,
                2130968724,
                2130968725,
                2130968726,
                2130968727,
                2130968728,
                2130968729,
                2130968730,
                2130968972,
                2130968973,
                2130968974,
                2130968975,
                2130968976,
                2130968977,
                2130968980,
                2130968981,
                2130969056,
                2130969057,
                2130969058,
                2130969059,
                2130969060,
                2130969061,
                2130969062,
                2130969063,
                2130969071,
                2130969072,
                2130969073,
                2130969074,
                2130969075,
                2130969076,
                2130969078,
                2130969079,
                2130969088,
                2130969219,
                2130969220,
                2130969221,
                2130969222,
                2130969228,
                2130969229,
                2130969230,
                2130969231,
                2130969232,
                2130969633,
                2130969634,
                2130969635,
                2130969636,
                2130969637,
                2130969647,
                2130969648,
                2130969649,
                2130969662,
                2130969663,
                2130969664,
                2130969729,
                2130969740,
                2130969803,
                2130969804,
                2130969805,
                2130969806,
                2130969807,
                2130969808,
                2130969809,
                2130969845,
                2130969846,
                2130969847,
        };
        // This array has three entries: 16842804, then the adjacent pair 2130969066 and 067.
        IDS_R8_L = new int[]{
                16842804,
                2130969066,
                2130969067,
        };
        // This array has nine entries, seven of them lower range, including the adjacent 16843071
        // and 072. It ends with 2130968666 and 2130969758, and it is the last assignment in the
        // static block.
        IDS_V8_L = new int[]{
                16842804,
                16842904,
                16842965,
                16842998,
                16843071,
                16843072,
                16843087,
                2130968666,
                2130969758,
        };
    }
}
