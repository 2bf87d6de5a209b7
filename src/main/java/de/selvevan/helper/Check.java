/*
 * Computes check digits with the repeating weights 7, 3, 1, and colors EditText content green or
 * red according to validity. berechneZwischenwerte turns each character into a digit, multiplies
 * it by the cycling weight and keeps the last digit of the product. Both public calculators sum
 * those values and return the last digit of the sum. The coloring methods put a
 * ForegroundColorSpan on the field's own text and write it back with setText.
 */
package de.selvevan.helper;

import android.app.Activity;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import selvevan.de.id_cardscanner.R;

import java.util.ArrayList;
import java.util.List;

public class Check {

	
    /**
     * Colors only the last character and the label tv. The input must not be empty, or the span
     * would start at -1.
     */
    public static void setInputPruefzifferColorValid(Activity ctx, EditText input, TextView tv, boolean isValid)
    {
        int mycolor = 0;

        if (isValid)
            mycolor = ctx.getResources().getColor(R.color.green);
        else
            mycolor = ctx.getResources().getColor(R.color.red);

        Spannable text = input.getText();
        text.setSpan(new ForegroundColorSpan(mycolor), input.length()-1, input.length(), 0);
        input.setText(text);
        tv.setTextColor(mycolor);
    }

    public static void setInputDateColorValid(Activity ctx, EditText input, boolean isValid)
    {
        int mycolor = 0;

        if (isValid) 
        	mycolor = ctx.getResources().getColor(R.color.green);
        else
        	mycolor = ctx.getResources().getColor(R.color.red);

        Spannable text = input.getText();
        // The span ends at length - 1, so every character except the last one gets the color.
        text.setSpan(new ForegroundColorSpan(mycolor), 0, input.length()-1, 0);
        input.setText(text);
    }
    
    public static void resetInputColor(Activity ctx, EditText input)
    {
        int mycolor = ctx.getResources().getColor(R.color.schwarz);
        
        // Skipped when empty. Covers the last character (the check digit) too.
        if (!input.getText().toString().isEmpty())
        {
            Spannable text = input.getText();
            text.setSpan(new ForegroundColorSpan(mycolor), 0, input.length(), 0);
            input.setText(text);
        }
    }
    
    
    /**
     * Joins the six parts, plus PC and PC2 only when PC is not null, into one string; each int
     * part contributes its decimal digits, and a minus sign counts as 0.
     */
    public static int berechneGesamtpruefziffer(String P1, int P2, String P3, int P4, String P5, int P6, String PC, int PC2)
    {
        String zeilecheck = P1 + P2 + P3 + P4 + P5 + P6;
        if (PC != null)
        {
            zeilecheck = zeilecheck + PC + PC2;
        }

        List<Integer> newPZalleInt = berechneZwischenwerte(zeilecheck);
        int summe = 0;
        for (Integer i:newPZalleInt)
        {
            summe = summe + i;
        }

        String summeText = String.valueOf(summe);

        // Takes the last character of the sum's decimal text; the sum can't be negative here, so
        // this equals summe % 10.
        int stelleEinser = Integer.valueOf(String.valueOf(summeText.charAt(summeText.length() - 1)));

        return stelleEinser;
    }
    
    /**
     * Example: "123" gives 1 × 7 = 7, 2 × 3 = 6 and 3 × 1 = 3, which sum to 16, so the result is
     * 6.
     */
    public static int berechnePruefziffer(String pruefzifferVorhandenString)
    {
        List<Integer> zwischenwerte = berechneZwischenwerte(pruefzifferVorhandenString);

        int summe = 0;
        for (Integer i:zwischenwerte)
        {
            summe = summe + i;
        }

        int stelleEinser = summe % 10;

        return stelleEinser;
    }
    
    private static List<Integer> berechneZwischenwerte(String zeile)
    {
        List<Integer> ivaluesNew = new ArrayList<Integer>();
        List<Integer> gewichteteWerte = new ArrayList<Integer>();
        int[] ivalues = toIntArray(zeile);
        // The weights restart at 7 for every string and then cycle 7, 3, 1 across all characters.
        int multiply = 7;

        for (int i:ivalues)
        {
            gewichteteWerte.add(berechneEinzelwert(i, multiply));

            if (multiply == 7)
            {
                multiply = 3;
            }
            else if (multiply == 3)
            {
                multiply = 1;
            }
            else if (multiply == 1)
            {
                multiply = 7;
            }
        }

        for (Integer i:gewichteteWerte)
        {
            // Only the last digit of each product is kept, so 9 × 7 = 63 adds 3; this leaves the
            // last digit of the final sum unchanged.
            ivaluesNew.add(i%10);
        }
        return ivaluesNew;
    }
     
    private static int[] toIntArray(String src)
    {
        int[] output = new int[src.length()];
        for (int i = 0; i < src.length(); i++)
        {
            char myVal = src.charAt(i);
            if (!Character.isDigit(myVal))
            {
                // Non-digit characters go through the letter table. The output keeps exactly one
                // value per character, so positions and weights stay aligned.
                output[i] = getDigitFromChar(String.valueOf(myVal));
            }
            else
            {
                output[i] = Integer.parseInt(String.valueOf(myVal));
            }
        }
        return output;
    }
    
    private static Integer getDigitFromChar(String val)
    {
        Integer iReturn = 0;
        // Letters in groups of ten in alphabet order share a value: A, K, U → 0, B, L, V → 1, and
        // so on, i.e. alphabet position minus one, mod 10. '<' and any other character, such as a
        // space or hyphen, count as 0, and case is ignored.
        if (val.equalsIgnoreCase("A") || val.equalsIgnoreCase("K") || val.equalsIgnoreCase("U") || val.equalsIgnoreCase("<")) iReturn = 0;
        else if (val.equalsIgnoreCase("B") || val.equalsIgnoreCase("L") || val.equalsIgnoreCase("V")) iReturn = 1;
        else if (val.equalsIgnoreCase("C") || val.equalsIgnoreCase("M") || val.equalsIgnoreCase("W")) iReturn = 2;
        else if (val.equalsIgnoreCase("D") || val.equalsIgnoreCase("N") || val.equalsIgnoreCase("X")) iReturn = 3;
        else if (val.equalsIgnoreCase("E") || val.equalsIgnoreCase("O") || val.equalsIgnoreCase("Y")) iReturn = 4;
        else if (val.equalsIgnoreCase("F") || val.equalsIgnoreCase("P") || val.equalsIgnoreCase("Z")) iReturn = 5;
        else if (val.equalsIgnoreCase("G") || val.equalsIgnoreCase("Q")) iReturn = 6;
        else if (val.equalsIgnoreCase("H") || val.equalsIgnoreCase("R")) iReturn = 7;
        else if (val.equalsIgnoreCase("I") || val.equalsIgnoreCase("S")) iReturn = 8;
        else if (val.equalsIgnoreCase("J") || val.equalsIgnoreCase("T")) iReturn = 9;
        return iReturn;
    }
    
    private static int berechneEinzelwert(int zahl, int multiply)
    {
        int myvalue = 0;

        // A zero returns 0, the same result as 0 × multiply.
        if (zahl == 0)
        {
            myvalue = 0;
        }
        else
        {
            myvalue = zahl * multiply;
        }
        return myvalue;
    }
    
}
