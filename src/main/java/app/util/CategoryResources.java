/*
 * Maps a numeric category id to a drawable resource id for its icon and to a string resource id
 * for its label, each through a switch with a default branch, so every int, including unknown
 * ones, yields some resource id.
 */
package app.util;

import com.zalrolix.mywallet.R;

public abstract class CategoryResources {

    /**
     * Returns an R.drawable id. Id 7 has no case, so, like 0, negatives or anything above 67, it
     * takes the default: getCategoryIcon(7) and getCategoryIcon(100) both return R.drawable.ic_07.
     */
    public static int getCategoryIcon(int id) {
        return switch (id) {
            case 1 -> R.drawable.ic_01;
            case 2 -> R.drawable.ic_02;
            case 3 -> R.drawable.ic_03;
            case 4 -> R.drawable.ic_04;
            // From id 5 on, the numbers in the drawable names stop matching the id: 5 gives ic_06
            // and 6 gives ic_08.
            case 5 -> R.drawable.ic_06;
            case 6 -> R.drawable.ic_08;
            case 8 -> R.drawable.bill;
            case 9 -> R.drawable.electrocardiography;
            case 10 -> R.drawable.share;
            case 11 -> R.drawable.championship;
            case 12 -> R.drawable.crown;
            case 13 -> R.drawable.dinner_table;
            case 14 -> R.drawable.high_heels;
            case 15 -> R.drawable.cocktail;
            case 16 -> R.drawable.graduation;
            case 17 -> R.drawable.microphone;
            case 18 -> R.drawable.dress;
            case 19 -> R.drawable.music_note;
            case 20 -> R.drawable.faucet;
            case 21 -> R.drawable.jogging;
            case 22 -> R.drawable.clean_house;
            case 23 -> R.drawable.health_report;
            case 24 -> R.drawable.handwash;
            case 25 -> R.drawable.stethoscope;
            case 26 -> R.drawable.drawer;
            case 27 -> R.drawable.smartphone;
            case 28 -> R.drawable.umbrella;
            case 29 -> R.drawable.photo_camera;
            case 30 -> R.drawable.gas;
            case 31 -> R.drawable.process;
            case 32 -> R.drawable.cash_money;
            case 33 -> R.drawable.card;
            case 34 -> R.drawable.balance;
            case 35 -> R.drawable.cash_2;
            case 36 -> R.drawable.credit__card;
            case 37 -> R.drawable.gift;
            case 38 -> R.drawable.gift_voucher;
            case 39 -> R.drawable.money;
            case 40 -> R.drawable.piggy_bank;
            case 41 -> R.drawable.saving;
            case 42 -> R.drawable.cash;
            case 43 -> R.drawable.credit_card;
            case 44 -> R.drawable.wallet;
            case 45 -> R.drawable.bank_transfer;
            case 46 -> R.drawable.bonus;
            case 47 -> R.drawable.discount;
            case 48 -> R.drawable.pay;
            case 49 -> R.drawable.salary;
            case 50 -> R.drawable.wallet_2;
            case 51 -> R.drawable.withdraw;
            case 52 -> R.drawable.money___;
            case 53 -> R.drawable.bitcoin_mining;
            case 54 -> R.drawable.budget;
            case 55 -> R.drawable.fintech;
            case 56 -> R.drawable.invoice;
            case 57 -> R.drawable.google_pay;
            case 58 -> R.drawable.apple_pay;
            case 59 -> R.drawable.momo;
            case 60 -> R.drawable.acb;
            case 61 -> R.drawable.shopeepay;
            case 62 -> R.drawable.sacombank;
            case 63 -> R.drawable.linkaja;
            case 64 -> R.drawable.logo_dana;
            case 65 -> R.drawable.gopay;
            case 66 -> R.drawable.logo_ovo;
            case 67 -> R.drawable.finhay;
            default -> R.drawable.ic_07;
        };
    }

    /**
     * Returns an R.string id. Only ids 1 to 6 and 8 to 19 have cases, so 7 and every id from 20 up
     * return R.string.others; for example, id 30 gets the gas icon from getCategoryIcon but the
     * others label here.
     */
    public static int getCategoryLabel(int id) {
        return switch (id) {
            case 1 -> R.string.baby;
            case 2 -> R.string.cinema;
            case 3 -> R.string.home;
            case 4 -> R.string.market;
            case 5 -> R.string.restaurant;
            case 6 -> R.string.travel;
            case 8 -> R.string.bills;
            case 9 -> R.string.health_care;
            case 10 -> R.string.social;
            case 11 -> R.string.cash;
            // Labels and icons are chosen independently per id; for example, id 12 returns the
            // card label here and R.drawable.crown from getCategoryIcon.
            case 12 -> R.string.card;
            case 13 -> R.string.auto_add_income_title;
            case 14 -> R.string.salary;
            case 15 -> R.string.bonus;
            case 16 -> R.string.interest_rate;
            case 17 -> R.string.transfer_money;
            case 18 -> R.string.cash_withdrawals;
            case 19 -> R.string.pay;
            default -> R.string.others;
        };
    }
}
