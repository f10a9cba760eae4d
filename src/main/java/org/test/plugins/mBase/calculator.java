/*
 * Runs a spoken, menu-driven scientific calculator. It offers two-operand arithmetic, one- and
 * two-argument math functions, fixed constants and ten memory registers, with results rounded to
 * iDecimals places and read out with decimal commas. createMenu builds the menu tree and makes
 * this object the listener of every node, so every selection arrives in itemSelected, which
 * dispatches on the source. A function or operand field left empty sends the user to the register
 * list with pending flags set, and the register pick then feeds functions or an operand before
 * nodeRight returns to the menu. The boolean flags, dReturn and the result strings are shared
 * state that each handler reads and resets.
 */
package org.test.plugins.mBase;

import hu.vein.irt.braille.util.plugin.AbstractPlugin;

import java.io.BufferedReader;
import java.io.FileReader;

import most.system.Context;
import most.ui.BFrame;
import most.ui.BList;
import most.ui.BTextField;
import most.ui.MenuItem;
import most.ui.MenuListener;
import most.ui.navigation.NavigationEvent;

/**
 * Every node built in createMenu gets this instance as its listener, so one object holds the whole
 * calculator state; kerekit is the only static member.
 */
public class calculator extends AbstractPlugin implements MenuListener
{
/**
 * sCommand collects the spoken text of the current step. sEqualsSignResult holds the last full
 * "expression = value" text and sEqualsSignResultValue only the value; these two are what the
 * result menu item reads out, and both start as the marker text set in createMenu.
 */
private String 		 sCommand, sCommandFunctions, sCommandValue, s, sResultUnit,
		 sUnit, sNumericValueFirst, sNumericValueSecond, sSign, sEqualsSignResult, sEqualsSignResultValue;
/**
 * Expression text of the most recent result without its value. The result menu item copies it into
 * a register, and constans, functions and calculating overwrite it.
 */
private String		 sRegistersItemExpression_ = "";
/**
 * Parallel to dRegisters and indexed 0 to 9 like the list items: the spoken label, expression text
 * and value text of each register. A null expression marks an empty register, which the list
 * handler refuses as an operand.
 */
private String[] 	 sRegistersItemDefault = new String[10],
		 		     sRegistersItemExpression = new String[10],
		 		     sRegistersItemExpressionValue = new String[10]; 
/**
 * Holds ten items, one per register, and an item's position equals the array index used everywhere
 * else.
 */
private BList    	 blRegisters;
private MenuItem 	 mBasicOperations, mRandom, trigonometria, inverzTrigonometria,
		 			 logarithm, mConstant, mMathematicalConstant, mPhysicalConstant, others,
		 			 mMax, mMin, exponencial, mPow, functions, mOperators,
		 			 mPlusSign, mMinusSign, mEqualsSign, mMultiplicationSign, mDivisionSign,
		 			 registersDelete, mEqualsSign_, mToRadians,
		 			 mPi, mH, mA, mGamma, mC, mPhysicalC, mPhysicalE, mE, mG, mM, mMe, mMp, mMn, mK, mAbsolutNull,
		 			 mUnit, mTools, mLogX, mMenuOthers;
/**
 * dReturn is the latest computed value, used by the result item and the register stores.
 * dMin_Value and dMax_Value bound the magnitudes accepted for inputs and results; open and the
 * decimals setting recompute them from iDecimals.
 */
private double		 dPi, dE, dRandom, dOperand1, dOperand2, dReturn,
					 dPowA, dPowB,
					 dLog10, dLogX, dLogXA, dLogXB,
					 dMaxA, dMaxB, dMinA, dMinB,
					 dMin_Value, dMax_Value;
/**
 * Stored register values, each rounded with kerekit to the decimals in force when it was stored.
 */
private double[] 	 dRegisters = new double[10];
/**
 * Flag families drive the flow. A bBTF flag named after a function means that function's argument
 * is being processed, the same name with Node means the argument is being picked from the register
 * list, and a trailing underscore means one half of a two-argument function is captured. bLogX,
 * bMax, bMin and bPow stay true while such a pair is incomplete.
 */
private boolean 	 bPlusSign, bMinusSign, bEqualsSign, bMultiplicationSign, bDivisionSign,
		 			 bDivisionError, bOperatorsSign, bOperand1, bOperand2, bRandom, bResultError,
		 			 bRoundBrackets = false, bRegisters, bBTFNumericValue,
		 			 bNumericValueFirst, bNumericValueFirst_, bSign, bNumericValueSecond, bNumericValueSecond_,
		 			 bNumericValueFirstNode, bNumericValueSecondNode,
		 			 bBTFSin, bBTFSinNode, bBTFCos, bBTFCosNode, bBTFTan, bBTFTanNode,
		 			 bBTFASin, bBTFASinNode, bBTFACos, bBTFACosNode, bBTFATan, bBTFATanNode,
		 			 bFunctions, bFunctionsError, bBTFAbs, bBTFAbsNode, bBTFCeil, bBTFCeilNode,
		 			 bBTFExp, bBTFExpNode, bBTFFloor, bBTFFloorNode, bBTFLog, bBTFLogNode,
		 			 bLogX, bBTFLog10, bBTFLog10Node, bBTFLogXA, bBTFLogXANode, bBTFLogXA_, bBTFLogXB, bBTFLogXBNode, bBTFLogXB_,
		 			 bMax, bBTFMaxA, bBTFMaxANode, bBTFMaxA_, bBTFMaxB, bBTFMaxBNode, bBTFMaxB_,
		 			 bMin, bBTFMinA, bBTFMinANode, bBTFMinA_, bBTFMinB, bBTFMinBNode, bBTFMinB_,
		 			 bBTFRint, bBTFRintNode, bBTFe, bBTFSqrt, bBTFSqrtNode, bBTFToRadians, bBTFToRadiansNode,
		 			 bBTFToDegrees, bBTFToDegreesNode, bBTFPowA, bBTFPowB, bBTFPowA_, bBTFPowB_,
		 			 bPow, bBTFPowANode, bBTFPowBNode;
/**
 * bPointToDash is one-shot: the next context or contextSay call turns points into commas and
 * clears it. While bToRadians is true, trig arguments are treated as degrees and converted before
 * Math.sin, cos and tan, and inverse trig results are converted to degrees.
 */
private boolean 	 bPointToDash = false, bToRadians = true;
private BTextField 	 btfAbs, btfACos, btfASin, btfATan, btfATan2A, btfATan2B,
					 btfCeil, btfCos, btfExp, btfFloor,
					 btfIEEEReaminderF1, btfIEEEReaminderF2, btfLog, btfLog10,
					 btfLogXA, btfLogXB, btfMaxA, btfMaxB, btfMinA, btfMinB, btfPowA, btfPowB,
					 btfRint, btfSin, btfSqrt, btfTan, btfToDegrees, btfToRadians, btfNumericValue,
					 btfNumericValueFirst, btfNumericValueSecond, btfDecimals, btfUsageDescription;
private String		 sAbs, sAcos, sAsin, sAtan, sAtan2A, sAtan2B,
					 sCeil, sCos, sExp, sFloor,
					 sIEEEReaminderF1, sIEEEReaminderF2, sLog, sLogXA, sLogXB,
					 sMaxA, sMaxB, sMinA, sMinB, sPowA, sPowB, sRint,
					 sSin, sSqrt, sTan, sToDegrees, sToRadians;
/**
 * iRegisters is the register chosen as store target, and iRegistersOld the previous pick, compared
 * to detect a second selection of the same item. The operand indices are -1 when the operand was
 * typed, otherwise the register supplying it. iDecimals starts at 4.
 */
private int			 iRegisters, iNumericValueRegisters, iNumericValueFirstRegisters,
					 iNumericValueSecondRegisters, iRegistersOld, iNumericValueRegistersOld = -1, iDecimals = 4;
	
	
	/**
	 * Passes the plugin title and description to AbstractPlugin and logs a version line to
	 * standard output.
	 */
	public calculator(BFrame frame)
		{
		super(frame,"Számológép.","Tudományos számológép plugin.");
		System.out.println("calculator, version 1.0.");
		}
	
	/**
	 * Computes the magnitude bounds after the superclass opens. With iDecimals 4, dMax_Value is
	 * about 1.797e304 and dMin_Value about 4.9e-320. A value inside these bounds can be multiplied
	 * by 10^4 in kerekit without leaving the finite double range.
	 */
	public void open()
		{
		super.open();
		dMin_Value = Double.MIN_VALUE * Math.pow(10.0, iDecimals);
		dMax_Value = Double.MAX_VALUE / Math.pow(10.0, iDecimals);
		}
	
	/**
	 * Compares the source with each known node in a chain of plain ifs rather than else-if. A
	 * selection runs only the branches whose node it equals, and the operand check at the end runs
	 * after every selection.
	 */
	public void itemSelected(Object source)
		{
		// Entering the power submenu clears both fields and both captured-half flags, which
		// discards a base or exponent left from an unfinished earlier power.
		if(source.equals(mPow))
			{
			btfPowA.clearText();
			btfPowB.clearText();
			bBTFPowA_ = false;	
			bBTFPowB_ = false;
			}
		// Argument path shared by every function field. An empty field means the value comes from
		// a register, so the pending flags are set and focus moves to the register list, whose
		// handler later calls functions(true). Otherwise btfLength checks the range and evaluates.
		// A NumberFormatException from its parse lands in this catch, which reads back the bad
		// text with commas and clears the field.
		if(source.equals(btfPowA))	
			{
			try {
				bBTFPowA = true;
				bFunctions = true;
				if(btfPowA.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFPowANode = true;
					jumpTo(blRegisters);
					}
				else btfPowA = btfLength(btfPowA);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfPowA.getText())); btfPowA.clearText();}	
			}
		// Exponent field with the same flow as the base field. functions computes the power only
		// once both halves are captured, in either order.
		if(source.equals(btfPowB))	
			{
			try {
				bBTFPowB = true;
				bFunctions = true;
				if(btfPowB.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFPowBNode = true;
					jumpTo(blRegisters);
					}
				else btfPowB = btfLength(btfPowB);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfPowB.getText())); btfPowB.clearText();}	
			}
		// Accepts 0 to 64 decimals and recomputes the bounds as open does; with 2 decimals
		// dMax_Value becomes Double.MAX_VALUE / 100. The field is cleared after a valid value,
		// after an out-of-range value and after text that does not parse.
		if(source.equals(btfDecimals))
			{
			try {
				if(Integer.parseInt(btfDecimals.getText()) >= 0 && Integer.parseInt(btfDecimals.getText()) < 65)
					{
					iDecimals = Integer.parseInt(btfDecimals.getText());
					context(btfDecimals.getText() + " beállítva");
					dMin_Value = Double.MIN_VALUE * Math.pow(10.0, iDecimals);
					dMax_Value = Double.MAX_VALUE / Math.pow(10.0, iDecimals);
					}
				else context("Hiba: A tizedesjegyek száma 0 és 65 között lehet");
				btfDecimals.clearText();
				}
			catch(NumberFormatException e) {context("Hibás szám: " + btfDecimals.getText()); btfDecimals.clearText();}	
			}
		// Each constant branch only sets dReturn and its spoken name. constans then rounds the
		// value and either stores it in the selected register or reads it out.
		if(source.equals(mC))
			{
			dReturn = 0.577216;
			sRegistersItemExpression_ = "Euler-Mascheroni szám";
			constans();
			}
		if(source.equals(mE))
			{
			dReturn = 2.718281828459045;
			sRegistersItemExpression_ = "Természetes szám e";
			constans();
			}
		if(source.equals(mG))
			{
			dReturn = 9.81;
			sRegistersItemExpression_ = "Nehézségi gyorsulás méter szorozva szekundum a minusz másodikon egységben";
			constans();
			}
		if(source.equals(mPhysicalC))
			{
			dReturn = 299792500;
			sRegistersItemExpression_ = "Fénysebesség méter osztva szekundum egységben";
			constans();
			}
		if(source.equals(mPhysicalE))
			{
			// With the default 4 decimals, kerekit scales this to about 1.6e-15 and Math.rint
			// gives 0, so the constant is reported as 0.0. The same holds for the other very small
			// constants unless more decimals are set.
			dReturn = 1.60210E-19;
			sRegistersItemExpression_ = "Elemi töltés Coulomb egységben";
			constans();
			}
		if(source.equals(mA))
			{
			dReturn = 6.02252E+26;
			sRegistersItemExpression_ = "Avogadro állandó kilo mol egységben";
			constans();
			}
		if(source.equals(mGamma))
			{
			dReturn = 6.67E-11;
			sRegistersItemExpression_ = "Gravitációs Állandó méter a harmadikon szorozva kilogramm a minusz elsőn szorozva szekundum a minusz másodikon egységben";
			constans();
			}
		if(source.equals(mH))
			{
			dReturn = 6.62560E-34;
			sRegistersItemExpression_ = "Plank állandó joul szorozva szekundum egységben";
			constans();
			}
		if(source.equals(mMe))
			{
			dReturn = 9.10910E-31;
			sRegistersItemExpression_ = "Elektron nyugalmi tömege kilogramm egységben";
			constans();
			}
		if(source.equals(mMp))
			{
			dReturn = 1.67252E-27;
			sRegistersItemExpression_ = "Proton nyugalmi tömege kilogramm egységben";
			constans();
			}
		if(source.equals(mMn))
			{
			dReturn = 1.67482E-27;
			sRegistersItemExpression_ = "Neutron nyugalmi tömege kilogramm egységben";
			constans();
			}
		if(source.equals(mK))
			{
			dReturn = 1.38054E-23;
			sRegistersItemExpression_ = "Boltzmann állandó joul osztva kilogramm egységben";
			constans();
			}
		if(source.equals(mAbsolutNull))
			{
			dReturn = -273.15;
			sRegistersItemExpression_ = "Abszolút nulla fok celziusz egységben";
			constans();
			}
		if(source.equals(mM))
			{
			dReturn = 0.434294;
			sRegistersItemExpression_ = "10 alapú logaritmus E";
			constans();
			}
		if(source.equals(mPi))
			{
			dReturn = 3.141592653589793;
			sRegistersItemExpression_ = "Pí";
			constans();
			}
		// Math.random returns a value in [0, 1), which constans rounds like a constant; with 4
		// decimals a draw of 0.73456 scales to 7345.6, rounds to 7346 and is reported as 0.7346.
		if(source.equals(mRandom))
			{			
			dReturn = Math.random();
			sRegistersItemExpression_ = "Véletlenszám";
			constans();
			}
		// Flips between degree and radian mode. The first selection leaves the default degree
		// mode, relabels the item " Rad. " and says "Rad". The item is attached to both
		// trigonometry submenus, so either copy flips the same bToRadians.
		if(source.equals(mToRadians))
			{
			if(bToRadians)
				{
				mToRadians.setDescription(" Rad. ");
				context("Rad");
				bToRadians = false;			
				}
			else
				{
				mToRadians.setDescription(" Fok. ");
				context("Fok");
				bToRadians = true;
				}
			}
		// Works only while a register is selected as store target. Setting the expression to null
		// makes the register unusable as an operand again, and the list item goes back to its
		// "üres" label.
		if(source.equals(registersDelete))
			{
			if(bRegisters)
				{
				blRegisters.replaceItem(sRegistersItemDefault[iRegisters] + "üres. ",iRegisters);
				sRegistersItemExpression[iRegisters] = null;
				dRegisters[iRegisters] = 0.0;
				sRegistersItemExpressionValue[iRegisters] = null;
				context(sRegistersItemDefault[iRegisters] + " üres");
				sCommand = "Üres";
				sCommandValue = "Üres";
				}
			else
				contextSay("Nincs kiválasztott regiszter");
			}
		// The list serves two roles. With no register pick pending, selecting an item toggles it
		// as store target. With a pick pending, the chosen register supplies a function argument
		// or an operand.
		if(source.equals(blRegisters))
			{
			if(!bBTFNumericValue)
				{
				iRegisters = blRegisters.getSelectionIndex();
				// Example: selecting register II (index 1) with nothing selected sets bRegisters
				// and iRegistersOld 1. Selecting II again deselects it and removes the delete
				// entry. Selecting III instead makes III the target, and the delete entry is not
				// added a second time.
				if(bRegisters && iRegisters == iRegistersOld)
					{
					bRegisters = false;
					menu.removeNode("REGISTERS_DELETE");
					contextSay(sRegistersItemDefault[iRegisters] + " Nincs kiválasztva");
					}
				else
					{
					if(iRegisters != iRegistersOld)	
						iRegistersOld = iRegisters;
					if(bRegisters == false)
						{
						menu.addNode(registersDelete);
						bRegisters = true;
						}
					contextSay(sRegistersItemDefault[iRegisters] + " Kiválasztva");
					}
				}
			else
				{
				iNumericValueRegisters = blRegisters.getSelectionIndex();
				// Registers that were never filled or were deleted have a null expression and are
				// refused. The pending flags are still cleared by nodeRight below.
				if(sRegistersItemExpression[iNumericValueRegisters] == null)
					context(blRegisters.getItem(iNumericValueRegisters) + " nem használható");
				else
					{
					contextSay(sRegistersItemDefault[iNumericValueRegisters] + " kiválasztva");
					// bFunctions was set by the function field that sent the user here, so that
					// field's argument is evaluated from dRegisters[iNumericValueRegisters].
					// Otherwise the pick fills whichever operand field is waiting.
					if(bFunctions)	
						functions(bBTFNumericValue);
					else
						{
						if(bNumericValueFirst_)
							{
							// Only the index and the expression text are recorded here;
							// calculating later reads the value from dRegisters through the index.
							iNumericValueFirstRegisters = iNumericValueRegisters;
							sNumericValueFirst = sRegistersItemExpression[iNumericValueFirstRegisters];
							context("Első operandus " + sNumericValueFirst);
							bNumericValueFirst = true;
							bNumericValueFirst_ = false;
							}
						if(bNumericValueSecond_)
							{
							iNumericValueSecondRegisters = iNumericValueRegisters;
							sNumericValueSecond = sRegistersItemExpression[iNumericValueSecondRegisters];
							context("Második operandus " + sNumericValueSecond);
							bNumericValueSecond = true;
							bNumericValueSecond_ = false;
							}
						}
					}
				}
			// Runs in both roles. It returns focus to the submenu of the field that asked for the
			// register and clears the pending flags, bFunctions and bBTFNumericValue included.
			nodeRight();
			}			
		// With a register selected, stores the latest result there; the text "Üres" set in
		// createMenu means no result exists yet. Without one, repeated selections alternate: the
		// first reads only the value with commas and the next the full expression. Navigation
		// commands 10 and 11 reset this to value-first.
		if(source.equals(mEqualsSign))
			{
			if(bRegisters)
				{
				if(sEqualsSignResult != "Üres")
					{
					// bRoundBrackets is true right after calculating, so an arithmetic expression
					// is stored in parentheses; functions and constans clear it, so their results
					// are stored bare.
					if(bRoundBrackets)	sRegistersItemExpression[iRegisters] = " (" + sRegistersItemExpression_ + ") ";
					else sRegistersItemExpression[iRegisters] = sRegistersItemExpression_;
					// The value is rounded again with the current decimals, which may differ from
					// those in force when dReturn was computed.
					dRegisters[iRegisters] = kerekit(dReturn, iDecimals);
					sRegistersItemExpressionValue[iRegisters] = pointToDash(result(Double.toString(dRegisters[iRegisters])));
					blRegisters.replaceItem(sRegistersItemDefault[iRegisters] + " : " + sEqualsSignResult, iRegisters);
					menu.removeNode("REGISTERS_DELETE");
					sCommand = "Eltárolva " + sRegistersItemDefault[iRegisters] + "be " + sEqualsSignResult;
					bRoundBrackets = false;
					bRegisters = false;
					}
				else sCommand = sEqualsSignResult;
				context(sCommand);
				}
			else
				if(bEqualsSign)	 {contextSay(sEqualsSignResult); bEqualsSign = false;}
				else	{bPointToDash = true; contextSay(sEqualsSignResultValue);  bEqualsSign = true;}
			}
		// Typed constant. Commas are accepted, so "2,5" becomes 2.5. The value is rounded and
		// either stored in the selected register through addBLRegisters, which also clears
		// bRegisters, or read out.
		if(source.equals(btfNumericValue))
			{
			sRegistersItemExpression_ = "Numerikus állandó";
			sCommand = sRegistersItemExpression_;
			try 
				{
				dReturn = kerekit(Double.parseDouble(dashToPoint(btfNumericValue.getText())), iDecimals);
				sEqualsSignResultValue = pointToDash(result(Double.toString(dReturn)));
				sEqualsSignResult = sRegistersItemExpression_ + " = " + sEqualsSignResultValue;
				if(bRegisters)
					{
					bRegisters = addBLRegisters(false);
					context("Eltárolva " + sRegistersItemDefault[iRegisters] + "be " + sEqualsSignResult);
					}
				else	context(sEqualsSignResult);	
				btfNumericValue.clearText();
				}
			catch(NumberFormatException e) {context("Hibás szám: " + sCommand);}
			}
		// Entering the basic operations menu resets both operands to a blank, both register
		// indices to -1 and all four operator flags. A new calculation therefore starts without
		// the previous operands or operator.
		if(source.equals(mBasicOperations))
			{
			sCommand = "";
			sNumericValueFirst = " ";
			iNumericValueFirstRegisters = -1;
			sSign = " ";
			sNumericValueSecond = " ";
			iNumericValueSecondRegisters = -1;
			bNumericValueFirst = false;
			bNumericValueSecond = false;
			bMinusSign = false;
			bPlusSign = false;
			bMultiplicationSign = false;
			bDivisionSign = false;
			btfNumericValueFirst.clearText();
			btfNumericValueSecond.clearText();
			}	
		// Each operator item sets its own flag and clears the other three, so at most one operator
		// is active. sSign is the spoken form later placed between the operand texts. The
		// navigation event with command 12 goes straight to the superclass handler, so this
		// class's override and its nodeLeft step are not run for it.
		if(source.equals(mMinusSign))
			{
			bMinusSign = true;
			sSign = " - ";
			context(sSign);
			bPlusSign = false;
			bMultiplicationSign = false;
			bDivisionSign = false;
			super.navigationEventOccured(new NavigationEvent(this, 12));
			}
		if(source.equals(mPlusSign))
			{	
			bPlusSign = true;
			sSign = " + ";
			context(sSign);
			bMinusSign = false;
			bMultiplicationSign = false;
			bDivisionSign = false;
			super.navigationEventOccured(new NavigationEvent(this, 12));
			}
		if(source.equals(mMultiplicationSign))
			{
			bMultiplicationSign = true;
			sSign = " szorozva ";
			context(sSign);
			bMinusSign = false;
			bPlusSign = false;
			bDivisionSign = false;
			super.navigationEventOccured(new NavigationEvent(this, 12));
			}
		if(source.equals(mDivisionSign))
			{
			bDivisionSign = true;
			sSign = " osztva ";
			context(sSign);
			bMinusSign = false;
			bPlusSign = false;
			bMultiplicationSign = false;
			super.navigationEventOccured(new NavigationEvent(this, 12));
			}
		// bNumericValueFirst_ marks the first operand as waiting for a value. An empty field sends
		// the user to the register list, preselecting the register used last time or else the
		// first one.
		if(source.equals(btfNumericValueFirst))
			{
			bNumericValueFirst_ = true;
			try
				{
				if(btfNumericValueFirst.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bNumericValueFirstNode = true;
					if(iNumericValueFirstRegisters > -1)	blRegisters.setSelectionIndex(iNumericValueFirstRegisters);
					else	blRegisters.setSelectionIndex(0);
					jumpTo(blRegisters);
					}
				else	{
					// Converts commas to points, then accepts a magnitude strictly between
					// dMin_Value and dMax_Value, or exactly zero. With 4 decimals "1,5" passes and
					// "2e305" is refused as overflow. The typed text is kept in
					// sNumericValueFirst, which calculating parses after converting commas again,
					// and the field receives the point form.
					String s = dashToPoint(btfNumericValueFirst.getText());
					if((Math.abs(Double.parseDouble(s)) < dMax_Value && Math.abs(Double.parseDouble(s)) > dMin_Value) || Math.abs(Double.parseDouble(s)) == 0.0)
						{
						sNumericValueFirst = btfNumericValueFirst.getText();
						context("Első operandus " + sNumericValueFirst);
						bNumericValueFirst = true;
						btfNumericValueFirst.setText(s);
						bNumericValueFirst_ = false;
						}
					else
						{
						context("A bevitt adat túlcsordulást okozott");
						btfNumericValueFirst.clearText();
						bNumericValueFirst_ = false;
						}
					}
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfNumericValueFirst.getText())); btfNumericValueFirst.clearText(); bNumericValueFirst_ = false;}		
			}
    	// Mirror of the first operand field, using the second operand's flags and register index.
    	if(source.equals(btfNumericValueSecond))
    		{
    		bNumericValueSecond_ = true;
    		try	{
    			if(btfNumericValueSecond.getText().length() == 0)
    				{
    				bBTFNumericValue = true;
    				bNumericValueSecondNode = true;
    				if(iNumericValueSecondRegisters > -1)	blRegisters.setSelectionIndex(iNumericValueSecondRegisters);
    				else	blRegisters.setSelectionIndex(0);
    				jumpTo(blRegisters);
    				}
    			else	{
    				String s = dashToPoint(btfNumericValueSecond.getText());
    				if((Math.abs(Double.parseDouble(s)) < dMax_Value && Math.abs(Double.parseDouble(s)) > dMin_Value) || Math.abs(Double.parseDouble(s)) == 0.0)
    					{
    					sNumericValueSecond = btfNumericValueSecond.getText();
    					context("Második operandus " +  sNumericValueSecond);
    					bNumericValueSecond = true;
    					btfNumericValueSecond.setText(s);				
    					bNumericValueSecond_ = false;
						}
					else
						{
						context("A bevitt adat túlcsordulást okozott");
						btfNumericValueSecond.clearText();
						bNumericValueSecond_ = false;
						}
					}
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfNumericValueSecond.getText())); btfNumericValueSecond.clearText(); bNumericValueSecond_ = false;}	
			}
		// Natural logarithm field, following the same argument flow as the power base field.
		if(source.equals(btfLog))	
			{
			try {
				bBTFLog = true;
				bFunctions = true;
				if(btfLog.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFLogNode = true;
					jumpTo(blRegisters);
					}
				else btfLog = btfLength(btfLog);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfLog.getText())); btfLog.clearText();}	
			}
		if(source.equals(btfLog10))	
			{
			try {
				bBTFLog10 = true;
				bFunctions = true;
				if(btfLog10.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFLog10Node = true;
					jumpTo(blRegisters);
					}
				else btfLog10 = btfLength(btfLog10);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfLog10.getText())); btfLog10.clearText();}	
			}
		// Base of the arbitrary-base logarithm. functions refuses a base that is not above 0 or
		// that equals 1, which leaves the pair incomplete.
		if(source.equals(btfLogXA))	
			{
			try {
				bBTFLogXA = true;
				bFunctions = true;
				if(btfLogXA.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFLogXANode = true;
					jumpTo(blRegisters);
					}
				else btfLogXA = btfLength(btfLogXA);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfLogXA.getText())); btfLogXA.clearText();}	
			}
		// Value of the arbitrary-base logarithm. It must be positive, and the result appears once
		// a valid base is also captured.
		if(source.equals(btfLogXB))	
			{
			try {
				bBTFLogXB = true;
				bFunctions = true;
				if(btfLogXB.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFLogXBNode = true;
					jumpTo(blRegisters);
					}
				else btfLogXB = btfLength(btfLogXB);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfLogXB.getText())); btfLogXB.clearText();}	
			}
		if(source.equals(btfAbs))	
			{
			try {
				bBTFAbs = true;
				bFunctions = true;
				if(btfAbs.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFAbsNode = true;
					jumpTo(blRegisters);
					}
				else btfAbs = btfLength(btfAbs);
			}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfAbs.getText())); btfAbs.clearText();}	
			}
		if(source.equals(btfCeil))	
			{
			try {
				bBTFCeil = true;
				bFunctions = true;
				if(btfCeil.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFCeilNode = true;
					jumpTo(blRegisters);
					}
				else btfCeil = btfLength(btfCeil);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfCeil.getText())); btfCeil.clearText();}	
			}
		if(source.equals(btfFloor))	
			{
			try {
				bBTFFloor = true;
				bFunctions = true;
				if(btfFloor.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFFloorNode = true;
					jumpTo(blRegisters);
					}
				else btfFloor = btfLength(btfFloor);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfFloor.getText())); btfFloor.clearText();}	
			}
		// First value for the maximum. The max and min pairs work like the power pair: each half
		// is stored until its partner arrives.
		if(source.equals(btfMaxA))
    		{
			try {
				bBTFMaxA = true;
				bFunctions = true;
				if(btfMaxA.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFMaxANode = true;
					jumpTo(blRegisters);
					}
				else btfMaxA = btfLength(btfMaxA);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfMaxA.getText())); btfMaxA.clearText();}	
			}
		if(source.equals(btfMaxB))	
			{
			try {
				bBTFMaxB = true;
				bFunctions = true;
				if(btfMaxB.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFMaxBNode = true;
					jumpTo(blRegisters);
					}
				else btfMaxB = btfLength(btfMaxB);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfMaxB.getText())); btfMaxB.clearText();}	
			}
		if(source.equals(btfMinA))
			{
			try {
				bBTFMinA = true;
				bFunctions = true;
				if(btfMinA.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFMinANode = true;
					jumpTo(blRegisters);
					}
				else btfMinA = btfLength(btfMinA);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfMinA.getText())); btfMinA.clearText();}	
			}
		if(source.equals(btfMinB))	
			{
			try {
				bBTFMinB = true;
				bFunctions = true;
				if(btfMinB.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFMinBNode = true;
					jumpTo(blRegisters);
					}
				else btfMinB = btfLength(btfMinB);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfMinB.getText())); btfMinB.clearText();}	
			}
		if(source.equals(btfRint))	
			{
			try {
				bBTFRint = true;
				bFunctions = true;
				if(btfRint.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFRintNode = true;
					jumpTo(blRegisters);
					}
				else btfRint = btfLength(btfRint);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfRint.getText())); btfRint.clearText();}	
			}
		if(source.equals(btfExp))	
			{
			try {
				bBTFExp = true;
				bFunctions = true;
				if(btfExp.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFExpNode = true;
					jumpTo(blRegisters);
					}
				else btfExp = btfLength(btfExp);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfExp.getText())); btfExp.clearText();}	
			}
		// Degrees-to-radians field. This conversion does not depend on the degree or radian mode
		// toggle.
		if(source.equals(btfToRadians))	
			{
			try {
				bBTFToRadians = true;
				bFunctions = true;
				if(btfToRadians.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFToRadiansNode = true;
					jumpTo(blRegisters);
					}
				else btfToRadians = btfLength(btfToRadians);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfToRadians.getText())); btfToRadians.clearText();}	
			}	
		if(source.equals(btfToDegrees))	
			{
			try {
				bBTFToDegrees = true;
				bFunctions = true;
				if(btfToDegrees.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFToDegreesNode = true;
					jumpTo(blRegisters);
					}
				else btfToDegrees = btfLength(btfToDegrees);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfToDegrees.getText())); btfToDegrees.clearText();}	
			}
		if(source.equals(btfSqrt))	
			{
			try {
				bBTFSqrt = true;
				bFunctions = true;
				if(btfSqrt.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFSqrtNode = true;
					jumpTo(blRegisters);
					}
				else btfSqrt = btfLength(btfSqrt);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfSqrt.getText())); btfSqrt.clearText();}	
			}
		// Sine field. Whether the argument is read as degrees or radians depends on bToRadians at
		// the moment functions runs.
		if(source.equals(btfSin))
			{
			try {
				bBTFSin = true;
				bFunctions = true;
				if(btfSin.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFSinNode = true;
					jumpTo(blRegisters);
					}
				else btfSin = btfLength(btfSin);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfSin.getText())); btfSin.clearText();}	
			}
		if(source.equals(btfCos))
			{
			try {
				bBTFCos = true;
				bFunctions = true;
				if(btfCos.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFCosNode = true;
					jumpTo(blRegisters);
					}
				else btfCos = btfLength(btfCos);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfCos.getText())); btfCos.clearText();}	
			}
		if(source.equals(btfTan))
			{
			try {
				bBTFTan = true;
				bFunctions = true;
				if(btfTan.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFTanNode = true;
					jumpTo(blRegisters);
					}
				else btfTan = btfLength(btfTan);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfTan.getText())); btfTan.clearText();}	
			}
		// Arcsine field. functions refuses an argument whose magnitude is above 1 before
		// evaluating.
		if(source.equals(btfASin))
			{
			try {
				bBTFASin = true;
				bFunctions = true;
				if(btfASin.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFASinNode = true;
					jumpTo(blRegisters);
					}
				else btfASin = btfLength(btfASin);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfASin.getText())); btfASin.clearText();}	
			}
		if(source.equals(btfACos))
			{
			try {
				bBTFACos = true;
				bFunctions = true;
				if(btfACos.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFACosNode = true;
					jumpTo(blRegisters);
					}
				else btfACos = btfLength(btfACos);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfACos.getText())); btfACos.clearText();}	
			}
		if(source.equals(btfATan))
			{
			try {
				bBTFATan = true;
				bFunctions = true;
				if(btfATan.getText().length() == 0)
					{
					bBTFNumericValue = true;
					bBTFATanNode = true;
					jumpTo(blRegisters);
					}
				else btfATan = btfLength(btfATan);
				}
			catch(NumberFormatException e) {context("Hibás szám: " + pointToDash(btfATan.getText())); btfATan.clearText();}	
			}
		// Runs after every selection, so the two operands and the operator may be given in any
		// order. calculating clears the flags, so it fires once per calculation.
		if(bNumericValueFirst == true && bNumericValueSecond == true)
			if(bMinusSign || bPlusSign || bMultiplicationSign || bDivisionSign) calculating();
		}
	
	/**
	 * Speaks s with a final period through the TTS engine from Context, converting points to
	 * commas first when bPointToDash is set. Any exception from the engine is swallowed, so a
	 * failure only silences the message.
	 */
	public void contextSay(String s)
    	{
		try {
			if(bPointToDash)	{Context.getTTSEngine().say(pointToDash(s) + "."); bPointToDash = false;}
			else	Context.getTTSEngine().say(s + ".");
			}
		catch (Exception e) {}	
		}
    
    /**
     * Like contextSay but calls sayComplete with true. Only InterruptedException is caught, and
     * the interrupt status is dropped. bPointToDash is cleared only when it was applied.
     */
    public void context(String s)
		{
		try {
			if(bPointToDash)	
				{
				Context.getTTSEngine().sayComplete(pointToDash(s) + ".",true);
				bPointToDash = false;
				}
			else	 Context.getTTSEngine().sayComplete(s + ".",true);
			}
		catch (InterruptedException e) { }
		}
	
    /**
     * Used by calculating. It adds no period, ignores bPointToDash and restores the thread's
     * interrupt status when interrupted.
     */
    public void contextThread(String s)
		{
		try {
			Context.getTTSEngine().sayComplete(s,true);			
			}
		catch (InterruptedException e) { Thread.currentThread().interrupt();}	
		}
	
	/**
	 * Builds the whole menu tree. It must run before any selection, because itemSelected uses the
	 * nodes created here. registersDelete is created but not attached: the register list handler
	 * adds it to the root, and later code removes it by its id "REGISTERS_DELETE".
	 */
	protected void createMenu()
		{
		// Each label ends with a space because it is joined directly with further text such as
		// "üres. " or "be ".
		sRegistersItemDefault[0] = "I. regiszter ";
		sRegistersItemDefault[1] = "II. regiszter "; 
		sRegistersItemDefault[2] = "III. regiszter ";
		sRegistersItemDefault[3] = "IV. regiszter ";
		sRegistersItemDefault[4] = "V. regiszter ";
		sRegistersItemDefault[5] = "VI. regiszter ";
		sRegistersItemDefault[6] = "VII. regiszter ";
		sRegistersItemDefault[7] = "VIII. regiszter ";
		sRegistersItemDefault[8] = "IX. regiszter ";
		sRegistersItemDefault[9] = "X. regiszter ";
		
		blRegisters = new BList("BL_REGISTERS","Memória regiszterek. ");
		// Every register starts as its label plus "üres. ", the same text the delete handler
		// restores.
		for(int i = 0; i < 10; i++) blRegisters.add(sRegistersItemDefault[i] + "üres. ");
		blRegisters.addMenuListener(this);
		menu.addNode(blRegisters);
		blRegisters.setSelectionIndex(0);
		
		mOperators = new MenuItem("_OPERATORS","Műveleti jelek. ","","");
		mOperators.addMenuListener(this);
		
		mPlusSign = new MenuItem("_MPLUSSIGN","Plusz. ","","");
		mPlusSign.addMenuListener(this);
		mOperators.addNode(mPlusSign);
		
		mMinusSign = new MenuItem("_MMINUSSIGN","Minusz. ","","");
		mMinusSign.addMenuListener(this);
		mOperators.addNode(mMinusSign);
		
		mMultiplicationSign = new MenuItem("_MMULTIPLICATIONSIGN","Szorzás. ","","");
		mMultiplicationSign.addMenuListener(this);		
		mOperators.addNode(mMultiplicationSign);
		
		mDivisionSign = new MenuItem("_DIVISIONSIGN","Osztás. ","","");
		mDivisionSign.addMenuListener(this);
		mOperators.addNode(mDivisionSign);
		
		mEqualsSign = new MenuItem("_EQUALSSIGN","Eredmény. ","","");
		mEqualsSign.addMenuListener(this);
		menu.addNode(mEqualsSign);
		// These initial texts make the result menu item report "Üres" until a first result exists,
		// and the equality test in that handler relies on sEqualsSignResult starting as "Üres".
		sCommand = " Üres";
		sCommandValue = sCommand;
		sEqualsSignResult = "Üres"; 
		sEqualsSignResultValue = sEqualsSignResult;
		
		functions = new MenuItem("_FUNCTIONS","Függvények és állandók. ","","");
		functions.addMenuListener(this);
		menu.addNode(functions); 
		
		trigonometria = new MenuItem("TRIGONOMETRIA","Szögfüggvények. ","","");
		trigonometria.addMenuListener(this);
		functions.addNode(trigonometria);
		
		mToRadians = new MenuItem("M_TO_RADIANS","Fok. ","","");
		mToRadians.addMenuListener(this);
		trigonometria.addNode(mToRadians);
		
		btfSin = new BTextField("_SIN","Szinusz. ","","",context);
		btfSin.addMenuListener(this);
		trigonometria.addNode(btfSin);
		
		btfCos = new BTextField("_COS","Koszinusz. ","","",context);
		btfCos.addMenuListener(this);
		trigonometria.addNode(btfCos);
		
		btfTan = new BTextField("_TAN","Tangens. ","","",context);
		btfTan.addMenuListener(this);
		trigonometria.addNode(btfTan);
						
		inverzTrigonometria = new MenuItem("INVERZ_TRIGONOMETRIA","Inverz szögfüggvények. ","","");
		inverzTrigonometria.addMenuListener(this);
		functions.addNode(inverzTrigonometria);
		
		// The same mToRadians node is attached to both trigonometry submenus, so both share one
		// mode.
		inverzTrigonometria.addNode(mToRadians);
		
		btfASin = new BTextField("BTF_ASIN","Árkuszszinusz. ","","",context);
		btfASin.addMenuListener(this);
		inverzTrigonometria.addNode(btfASin);
		
		btfACos = new BTextField("BTF_ACOS","Árkuszkoszinusz. ","","",context);
		btfACos.addMenuListener(this);
		inverzTrigonometria.addNode(btfACos);
		
		btfATan = new BTextField("BTF_ATAN","Árkusztangens. ","","",context);
		btfATan.addMenuListener(this);
		inverzTrigonometria.addNode(btfATan);
		
		exponencial = new MenuItem("EXPONENCIAL","Exponenciális függvények. ","","");
		exponencial.addMenuListener(this);
		functions.addNode(exponencial);
		
		btfExp = new BTextField("EXP","E alapú Exponenciális függvény. ","","",context);
		btfExp.addMenuListener(this);
		exponencial.addNode(btfExp);
		
		mPow = new MenuItem("MPOW","Iksz alapú exponenciális függvény. ","","");
		mPow.addMenuListener(this);
		exponencial.addNode(mPow);
		
		btfPowA = new BTextField("BTFPOWA","Alap. ","","",context);
		btfPowA.addMenuListener(this);
		mPow.addNode(btfPowA);
		
		btfPowB = new BTextField("BTFPOWB","Kitevő. ","","",context);
		btfPowB.addMenuListener(this);
		mPow.addNode(btfPowB);
		
		btfSqrt = new BTextField("BTFSQRT","Négyzetgyök. ","","",context);
		btfSqrt.addMenuListener(this);
		exponencial.addNode(btfSqrt);
		
		logarithm = new MenuItem("LOGARITHM","Logaritmus. ","","");
		logarithm.addMenuListener(this);
		functions.addNode(logarithm);
		
		btfLog = new BTextField("BTFLOG","E alapú logaritmus. ","","",context);
		btfLog.addMenuListener(this);
		logarithm.addNode(btfLog);
		
		btfLog10 = new BTextField("BTFLOG10","tizes alapú logaritmus. ","","",context);
		btfLog10.addMenuListener(this);
		logarithm.addNode(btfLog10);
		
		mLogX = new MenuItem("MLOGX","Iksz alapú logaritmus. ","","");
		mLogX.addMenuListener(this);
		logarithm.addNode(mLogX);
		
		btfLogXA = new BTextField("BTFLOGXA","Alap. ","","",context);
		btfLogXA.addMenuListener(this);
		mLogX.addNode(btfLogXA);
		
		btfLogXB = new BTextField("BTFLOGXB","Érték. ","","",context);
		btfLogXB.addMenuListener(this);
		mLogX.addNode(btfLogXB);
		
		others = new MenuItem("OTHERS","Egyéb függvények. ","","");
		others.addMenuListener(this);
		functions.addNode(others);				
		
		btfAbs = new BTextField("BTF_ABS","Abszolútérték. ","","",context);
		btfAbs.addMenuListener(this);
		others.addNode(btfAbs);
				
		btfCeil = new BTextField("BTF_CEIL","Felső egész. ","","",context);
		btfCeil.addMenuListener(this);
		others.addNode(btfCeil);		
		btfFloor = new BTextField("BTF_FLOOR","Alsó egész. ","","",context);
		btfFloor.addMenuListener(this);
		others.addNode(btfFloor);
		
		mMax = new MenuItem("MMAX","Nagyobb. ","","");
		mMax.addMenuListener(this);
		others.addNode(mMax);
		
		btfMaxA = new BTextField("BTFMAXA","Első érték. ","","",context);
		btfMaxA.addMenuListener(this);
		mMax.addNode(btfMaxA);
		
		btfMaxB = new BTextField("BTFMAXB","Második érték. ","","",context);
		btfMaxB.addMenuListener(this);
		mMax.addNode(btfMaxB);
		
		mMin = new MenuItem("MMIN","Kisebb. ","","");
		mMin.addMenuListener(this);
		others.addNode(mMin);
		
		btfMinA = new BTextField("BTFMINA","Első érték. ","","",context);
		btfMinA.addMenuListener(this);
		mMin.addNode(btfMinA);
		
		btfMinB = new BTextField("BTFMINB","Második érték. ","","",context);
		btfMinB.addMenuListener(this);
		mMin.addNode(btfMinB);
				
		mRandom = new MenuItem("MRANDOM","Pszeudó véletlenszám. ","","");
		mRandom.addMenuListener(this);
		others.addNode(mRandom);
		
		btfRint = new BTextField("BTF_RINT","Kerekítés (x.5-től le). ","","",context);
		btfRint.addMenuListener(this);
		others.addNode(btfRint);
		
		mUnit = new MenuItem("MUNIT","Mértékegységek. ","","");
		mUnit.addMenuListener(this);
		functions.addNode(mUnit);
		
		btfToRadians = new BTextField("BTF_TORADIANS","Fokból radiánba váltás. ","","",context);
		btfToRadians.addMenuListener(this);
		mUnit.addNode(btfToRadians);
		
		btfToDegrees = new BTextField("BTF_DEGREES","Radiánból fokba váltás. ","","",context);
		btfToDegrees.addMenuListener(this);
		mUnit.addNode(btfToDegrees);
		
		mConstant = new MenuItem("MCONSTANT","Állandók. ","","");
		mConstant.addMenuListener(this);
		functions.addNode(mConstant);
		
		mMathematicalConstant = new MenuItem("MMATHEMATICALCONSTANT","Matematikai állandók. ","","");
		mMathematicalConstant.addMenuListener(this);
		mConstant.addNode(mMathematicalConstant);
		
		mPhysicalConstant = new MenuItem("MPHYSICALCONSTANT","Fizikai állandók. ","","");
		mPhysicalConstant.addMenuListener(this);	
		mConstant.addNode(mPhysicalConstant);
				
		btfNumericValue = new BTextField("_EQUALS_SIGN","Állandó beírása. ","","",context);
		btfNumericValue.addMenuListener(this);
		mConstant.addNode(btfNumericValue);
		
		mC = new MenuItem("M_C","Euler-Mascheroni szám. ","","");
		mC.addMenuListener(this);
		mMathematicalConstant.addNode(mC);
		
		mE = new MenuItem("M_E","Természetes szám e. ","","");
		mE.addMenuListener(this);
		mMathematicalConstant.addNode(mE);
				
		mG = new MenuItem("MG","Nehézségi gyorsulás méter szorozva szekundum a minusz másodikon egységben. ","","");
		mG.addMenuListener(this);
		mPhysicalConstant.addNode(mG);
		
		mPhysicalC = new MenuItem("MPHYSICALC","Fénysebesség méter osztva szekundum egységben","","");
		mPhysicalC.addMenuListener(this);
		mPhysicalConstant.addNode(mPhysicalC);
		
		mPhysicalE = new MenuItem("MPHYSICALE","Elemi töltés coulomb egységben.","","");
		mPhysicalE.addMenuListener(this);
		mPhysicalConstant.addNode(mPhysicalE);
						
		mA = new MenuItem("MA","Avogadro állandó kilo mol egységben.","","");
		mA.addMenuListener(this);
		mPhysicalConstant.addNode(mA);
		
		mGamma = new MenuItem("MGAMMA","Gravitációs Állandó méter a harmadikon szorozva kilogramm a minusz elsőn szorozva szekundum a minusz másodikon egységben. ","","");
		mGamma.addMenuListener(this);
		mPhysicalConstant.addNode(mGamma);
		
		mH = new MenuItem("MH","Plank állandó joul szorozva szekundum egységben.","","");
		mH.addMenuListener(this);
		mPhysicalConstant.addNode(mH);
		
		mMe = new MenuItem("MME","Elektron nyugalmi tömege kilogramm egységben.","","");
		mMe.addMenuListener(this);
		mPhysicalConstant.addNode(mMe);
		
		mMp = new MenuItem("MMP","Proton nyugalmi tömege kilogramm egységben.","","");
		mMp.addMenuListener(this);
		mPhysicalConstant.addNode(mMp);
		
		mMn = new MenuItem("MMN","Neutron nyugalmi tömege kilogramm egységben.","","");
		mMn.addMenuListener(this);
		mPhysicalConstant.addNode(mMn);
		
		mK = new MenuItem("MK","Boltzmann állandó joul osztva kilogramm egységben.","","");
		mK.addMenuListener(this);
		mPhysicalConstant.addNode(mK);
		
		mAbsolutNull = new MenuItem("MABSOLUTNULL","Abszolút nulla fok celziusz egységben.","","");
		mAbsolutNull.addMenuListener(this);
		mPhysicalConstant.addNode(mAbsolutNull);
				
		mM = new MenuItem("M_M","10 alapú logaritmus E. ","","");
		mM.addMenuListener(this);
		mMathematicalConstant.addNode(mM);
		
		mPi = new MenuItem("M_PI"," Pí. ","","");
		mPi.addMenuListener(this);
		mMathematicalConstant.addNode(mPi);
				
		// Left detached here; the register list handler attaches it while a register is selected.
		registersDelete = new MenuItem("REGISTERS_DELETE","Memória regiszter törlése. ","","");
		registersDelete.addMenuListener(this);
		
		mBasicOperations = new MenuItem("MBASICOPERATIONS","Alapműveletek. ","","");
		mBasicOperations.addMenuListener(this);
		menu.addNode(mBasicOperations);
		
		btfNumericValueFirst = new BTextField("NUMERICVALUEFIRST","Első operandus megadása. ","","",context);
		btfNumericValueFirst.addMenuListener(this);
		mBasicOperations.addNode(btfNumericValueFirst);
		mBasicOperations.addNode(mOperators);
		
		btfNumericValueSecond = new BTextField("NUMERICVALUESECOND","Második operandus megadása. ","","",context);
		btfNumericValueSecond.addMenuListener(this);
		mBasicOperations.addNode(btfNumericValueSecond);
		
		mMenuOthers = new MenuItem("MMENUOTHERS","Egyéb. ","","");
		mMenuOthers.addMenuListener(this);
		menu.addNode(mMenuOthers);
		
		mTools = new MenuItem("MTOOLS","Beállítások. ","","");
		mTools.addMenuListener(this);
		mMenuOthers.addNode(mTools);
				
		btfDecimals = new BTextField("BTFDECIMALS","Tizedes jegyek száma. ","","",context);
		btfDecimals.addMenuListener(this);
		mTools.addNode(btfDecimals);
		
		// Loads the usage text line by line, then drops the final newline. An empty file makes
		// setLength(-1) throw, which the catch turns into the fallback message just like a missing
		// file.
		StringBuffer strBuffer = new StringBuffer();
		String strLines = new String();
		// The reader is closed on every way out, a read failure included.
		try	(BufferedReader in = new BufferedReader(new FileReader("/Storage/Most2/Lib/Plugins/calculator.txt")))	{
			while((strLines = in.readLine()) != null)	strBuffer.append(strLines + "\n");
			strBuffer.setLength(strBuffer.length() - 1);
			}
		catch(Exception e)	{
			strBuffer = new StringBuffer();
			strBuffer.append("Nem sikerült betőlteni a használati utasítást.");
			}
		btfUsageDescription = new BTextField("BTFUSAGE_DESCRIPTION","Leiirás.",strBuffer.toString(),context);
		btfUsageDescription.addMenuListener(this);
		mMenuOthers.addNode(btfUsageDescription);
		btfUsageDescription.setEditable(false);
		btfUsageDescription.enablePosition(true);
		}

	/**
	 * Rounds to iTD decimals with Math.rint, which rounds halves to even. kerekit(2.71828, 2)
	 * scales to 271.828, rounds to 272 and gives 2.72. kerekit(0.125, 2) scales to 12.5 and rounds
	 * to 12, giving 0.12. With iTD 0, 2.5 becomes 2.0.
	 */
	public static double kerekit(double dBe,int iTD)
		{
		if(iTD == 0)	return Math.rint(dBe);
		double dAlap = Math.pow(10,iTD);
		return Math.rint(dBe * dAlap)/dAlap;
		}
	
	/**
	 * Evaluates the pending arithmetic. Each operand comes either from a register, taking its
	 * value from dRegisters and its text from the stored expression and then resetting the index
	 * to -1, or from the typed text. The spoken command is built as first text, then sign, then
	 * second text.
	 */
	private void calculating()
		{
		if(iNumericValueFirstRegisters > -1)
			{
			dOperand1 = dRegisters[iNumericValueFirstRegisters];
			sCommand = sRegistersItemExpression[iNumericValueFirstRegisters];
			bNumericValueFirstNode = false;
			iNumericValueFirstRegisters = -1;
			}
		else
			{
			dOperand1 = Double.parseDouble(dashToPoint(sNumericValueFirst));
			sCommand = pointToDash(sNumericValueFirst);
			}
		sCommand = sCommand + sSign;
		if(iNumericValueSecondRegisters > -1)
			{
			dOperand2 = dRegisters[iNumericValueSecondRegisters];
			sCommand = sCommand + sRegistersItemExpression[iNumericValueSecondRegisters]; 
			bNumericValueSecondNode = false;
			iNumericValueSecondRegisters = -1;
			}
		else
			{
			dOperand2 = Double.parseDouble(dashToPoint(sNumericValueSecond));
			sCommand = sCommand + pointToDash(sNumericValueSecond);
			}
		// Division by zero is caught before dividing and leaves dReturn unchanged; only the
		// message is spoken.
		if(bDivisionSign && dOperand2 == 0.0)	sCommand = "Nullával osztás értelmezhetetlen művelet";
		else
			{
			if(bMinusSign) dReturn = dOperand1 - dOperand2;
			if(bPlusSign) dReturn = dOperand1 + dOperand2;
			if(bMultiplicationSign) dReturn = dOperand1 * dOperand2; 
			if(bDivisionSign) dReturn = dOperand1 / dOperand2;
			// Uses the same bounds as the inputs, with exact zero excepted. With 4 decimals, 1e200
			// * 1e200 gives Infinity and is reported as overflow instead of being stored.
			if((Math.abs(dReturn) > dMax_Value || Math.abs(dReturn) < dMin_Value) && Math.abs(dReturn) != 0.0)	sCommand = "Az eredmény túlcsordulást okozott";
			else
				{
				// With a register selected, the result is stored there in parentheses and sCommand
				// becomes the storage message. Otherwise the expression text is kept for the
				// result menu item and sCommand gets " = value" appended. Example: "7", " osztva "
				// and "2" with 4 decimals give "7 osztva 2 = 3,5".
				if(bRegisters)	bRegisters = addBLRegisters(true);
				else
					{
					sRegistersItemExpression_ = sCommand;
					sCommand = sCommand + " = " + pointToDash(result(Double.toString(kerekit(dReturn, iDecimals)))); 
					sEqualsSignResult = sCommand;
					sEqualsSignResultValue = pointToDash(result(Double.toString(kerekit(dReturn, iDecimals))));					
					}
				}
			}
		// Speaks whichever sCommand the branches left: the result, the storage message or an error
		// message.
		contextThread("Eredmény " + sCommand);
		// The operand and operator flags and fields are reset even after an error, so a refused
		// calculation needs both operands again. bRoundBrackets is set so that a following store
		// through the result menu item parenthesizes this expression.
		bNumericValueFirst = false;
		bNumericValueSecond = false;
		bMinusSign = false;
		bPlusSign = false;
		bMultiplicationSign = false;
		bDivisionSign = false;
		btfNumericValueFirst.clearText();
		btfNumericValueSecond.clearText();
		bRoundBrackets = true;
		}
	
	/**
	 * Command 12 runs nodeLeft, which returns from a pending register pick to the field that
	 * started it. Commands 10 and 11 reset the value-first order of the result menu item, and 13
	 * does nothing here. Every event is then passed on to the superclass.
	 */
	public void navigationEventOccured(NavigationEvent navigationevent)
		{
		if(navigationevent.getCommand() == 12) 
			{
			nodeLeft();
			if(bBTFNumericValue)	bBTFNumericValue = false;
			}
		if(navigationevent.getCommand() == 13) {}
		if(navigationevent.getCommand() == 10)	bEqualsSign = false; 
		if(navigationevent.getCommand() == 11)	bEqualsSign = false;
		super.navigationEventOccured(navigationevent);
		}
	
	/**
	 * Evaluates whichever function argument flags are set. nv true takes the argument from
	 * register iNumericValueRegisters and its expression text; nv false parses the field text.
	 * Each branch clears its own flag. One-argument results go into dReturn and sCommandFunctions
	 * at once, two-argument results only after both halves are in.
	 */
	private void functions(boolean nv)
		{
		// Only the degree and radian conversions and the inverse trig functions set a unit, so
		// other results are spoken as a bare value.
		sResultUnit = "";				// üres
		try
			{
			//Log alapja
			if(bBTFLogXA)
				{
				if(nv)
					{
					// Register values are rounded again to the current decimals, in case they were
					// stored with more.
					dLogXA = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sLogXA =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					// The field holds the point form written back by btfLength, so no comma
					// conversion is needed before parsing.
					dLogXA = kerekit(Double.parseDouble(btfLogXA.getText()), iDecimals);
					sLogXA =  " (" + Double.toString(kerekit(Double.parseDouble(btfLogXA.getText()), iDecimals)) + ") ";
					btfLogXA.clearText();
					}
				bBTFLogXA = false;
				// Example: base 2 and then value 8 compute logX(2, 8) = ln 8 / ln 2 = 3 once both
				// halves are captured. A refused base leaves bBTFLogXA_ false, so no result is
				// computed until a valid base arrives.
				if(dLogXA > 0.0 && dLogXA != 1.0) {bBTFLogXA_ = true; bLogX = true;}
				else {context("Logaritmus alapja nullánál nagyobb, és 1-től különböző valós számra értelmezett"); bFunctionsError = true;}
				}
			//Log értéke
			if(bBTFLogXB)
				{
				if(nv)
					{
					dLogXB = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sLogXB =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dLogXB = kerekit(Double.parseDouble(btfLogXB.getText()), iDecimals);
					sLogXB =  " (" + Double.toString(kerekit(Double.parseDouble(btfLogXB.getText()), iDecimals)) + ") ";
					btfLogXB.clearText();
					}
				bBTFLogXB = false;
				if(dLogXB > 0.0) {bBTFLogXB_ = true; bLogX = true;}
				else {context("Logaritmus értéke nullánál nagyobb valós számra értelmezett"); bFunctionsError = true;}
				}
			// With both halves present the result is computed and bLogX is cleared, so the
			// overflow check, register store and announcement below treat it as complete. The half
			// flags stay set until the announcement step resets them.
			if(bBTFLogXA_ && bBTFLogXB_)	
				{
				dReturn = logX(dLogXA, dLogXB);
				sCommandFunctions = sLogXA + " alapú logaritmus " + sLogXB;  
				bLogX = false;
				}
			// Max A
			if(bBTFMaxA)
				{
				if(nv)
					{
					dMaxA = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sMaxA =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dMaxA = kerekit(Double.parseDouble(btfMaxA.getText()), iDecimals);
					sMaxA =  " (" + Double.toString(kerekit(Double.parseDouble(btfMaxA.getText()), iDecimals)) + ") ";
					btfMaxA.clearText();
					}
				bBTFMaxA = false;
				bBTFMaxA_ = true;
				bMax = true;
				}
			// Max B
			if(bBTFMaxB)
				{
				if(nv)
					{
					dMaxB = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sMaxB =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dMaxB = kerekit(Double.parseDouble(btfMaxB.getText()), iDecimals);
					sMaxB =  " (" + Double.toString(kerekit(Double.parseDouble(btfMaxB.getText()), iDecimals)) + ") ";
					btfMaxB.clearText();
					}
				bBTFMaxB = false;
				bBTFMaxB_ = true;
				bMax = true;
				}
			// Same completion rule as the logarithm pair; halves 3.5 and -2 give Math.max = 3.5.
			if(bBTFMaxA_ && bBTFMaxB_)	
				{
				dReturn = Math.max(dMaxA, dMaxB);
				sCommandFunctions = " maximum " + sMaxA + " és " + sMaxB ;
				bMax = false;
				}
			// Min A
			if(bBTFMinA)
				{
				if(nv)
					{
					dMinA = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sMinA =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dMinA = kerekit(Double.parseDouble(btfMinA.getText()), iDecimals);
					sMinA =  " (" + Double.toString(kerekit(Double.parseDouble(btfMinA.getText()), iDecimals)) + " )";
					btfMinA.clearText();
					}
				bBTFMinA = false;
				bBTFMinA_ = true;
				bMin = true;
				}
			// Min B
			if(bBTFMinB)
				{
				if(nv)
					{
					dMinB = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sMinB =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dMinB = kerekit(Double.parseDouble(btfMinB.getText()), iDecimals);
					sMinB =  "( " + Double.toString(kerekit(Double.parseDouble(btfMinB.getText()), iDecimals)) + ") ";
					btfMinB.clearText();
					}
				bBTFMinB = false;
				bBTFMinB_ = true;
				bMin = true;
				}
			// Math.min of the two rounded halves; 3.5 and -2 give -2.0.
			if(bBTFMinA_ && bBTFMinB_)	
				{
				dReturn = Math.min(dMinA, dMinB);
				sCommandFunctions = " minimum " + sMinA + " és " + sMinB;
				bMin = false;
				}
			// pow A
			if(bBTFPowA)
				{
				if(nv)
					{
					dPowA = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sPowA =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dPowA = kerekit(Double.parseDouble(btfPowA.getText()), iDecimals);
					sPowA = "( " + Double.toString(kerekit(Double.parseDouble(btfPowA.getText()), iDecimals)) + ") ";
					btfPowA.clearText();
					}
				bBTFPowA = false;
				bBTFPowA_ = true;
				bPow = true;				
				}
			// pow B
			if(bBTFPowB)
				{
				if(nv)
					{
					dPowB = kerekit(dRegisters[iNumericValueRegisters], iDecimals);
					sPowB =  " (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else
					{
					dPowB = kerekit(Double.parseDouble(btfPowB.getText()), iDecimals);
					sPowB = "( " + Double.toString(kerekit(Double.parseDouble(btfPowB.getText()), iDecimals)) + ") ";
					btfPowB.clearText();
					}
				bBTFPowB = false;
				bBTFPowB_ = true;
				bPow = true;				
				}
			// Example: base 2 and exponent 10 give 1024. Math.pow(0, -1) gives Infinity, which the
			// overflow check below catches because bPow is cleared here.
			if(bBTFPowA_ && bBTFPowB_)	
				{
				dReturn = Math.pow(dPowA, dPowB);			
				sCommandFunctions = sPowA + "hatványalap " + sPowB + "kitevőre emelve "; 
				bPow = false;
				}
			// toRadians
			if(bBTFToRadians)
				{
				// The conversion ignores the mode toggle; 180 gives 3.1416 with 4 decimals.
				sResultUnit = " rad";
				if(nv)
					{
					dReturn = kerekit(Math.toRadians(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " (" + sRegistersItemExpression[iNumericValueRegisters] + 
									") radiánba átszámolva ";
					}
				else
					{
					dReturn = kerekit(Math.toRadians(Double.parseDouble(btfToRadians.getText())), iDecimals);
					sCommandFunctions = " (" + Double.toString(kerekit(Double.parseDouble(btfToRadians.getText()), iDecimals)) + 
									" fok) radiánba átszámolva ";
					btfToRadians.clearText();
					}
				bBTFToRadians = false;
				}
			// toDegrees
			if(bBTFToDegrees)
				{
				// 1 rad gives 57.29577951308232, which rounds to 57.2958 with 4 decimals.
				sResultUnit = " fok";
				if(nv)
					{
					dReturn = kerekit(Math.toDegrees(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " (" + sRegistersItemExpression[iNumericValueRegisters] + 
									") fokba átszámítva ";
					}
				else
					{
					dReturn = kerekit(Math.toDegrees(Double.parseDouble(btfToDegrees.getText())), iDecimals);
					sCommandFunctions = " (" + Double.toString(kerekit(Double.parseDouble(btfToDegrees.getText()), iDecimals)) + 
									" rad) fokba átszámítva ";
					btfToDegrees.clearText();
					}
				bBTFToDegrees = false;
				}
			if(bBTFSqrt)
				{
				if(nv)
					{
					// A negative value sets bFunctionsError and leaves dReturn unchanged, and the
					// message is spoken just after. sqrt(2) gives 1.4142 with 4 decimals.
					if(dRegisters[iNumericValueRegisters] >= 0.0)
						{
						dReturn = kerekit(Math.sqrt(dRegisters[iNumericValueRegisters]), iDecimals);
						sCommandFunctions = " négyzetgyökalatt (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
						}
					else	bFunctionsError = true; 
					}
				else 
					{
					if(Double.parseDouble(btfSqrt.getText()) >= 0.0)
						{
						dReturn = kerekit(Math.sqrt(Double.parseDouble(btfSqrt.getText())), iDecimals);
						sCommandFunctions = " négyzetgyökalatt (" + Double.toString(kerekit(Double.parseDouble(btfSqrt.getText()), iDecimals)) + ") ";
						}
					else	bFunctionsError = true;
					btfSqrt.clearText();						
					}
				bBTFSqrt = false;				
				if(bFunctionsError)	context("Négyzetgyök nem negatív valós számra értelmezett");
				}
			if(bBTFRint)
				{
				if(nv)
					{
					// Math.rint rounds halves to even, so 2.5 gives 2.0 and 3.5 gives 4.0; kerekit
					// then changes nothing.
					dReturn = kerekit(Math.rint(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " kerekítve (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = kerekit(Math.rint(Double.parseDouble(btfRint.getText())), iDecimals);
					sCommandFunctions = " kerekítve (" + Double.toString(kerekit(Double.parseDouble(btfRint.getText()), iDecimals)) + ") ";
					btfRint.clearText();
					}
				bBTFRint = false;				
				}
			if(bBTFLog)
				{
				if(nv)
					{
					// Only positive arguments are evaluated; ln 10 gives 2.3026 with 4 decimals.
					if(dRegisters[iNumericValueRegisters] > 0.0)
						{
						dReturn = kerekit(Math.log(dRegisters[iNumericValueRegisters]), iDecimals);
						sCommandFunctions = " E alapú logaritmus (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
						}
					else	bFunctionsError = true; 
					}
				else 
					{
					if(Double.parseDouble(btfLog.getText()) > 0.0)
						{
						dReturn = kerekit(Math.log(Double.parseDouble(btfLog.getText())), iDecimals);
						sCommandFunctions = " E alapú logaritmus (" + Double.toString(kerekit(Double.parseDouble(btfLog.getText()), iDecimals)) + ") ";
						btfLog.clearText();
						}
					else	bFunctionsError = true;
					}
				bBTFLog = false;				
				if(bFunctionsError)	context("Logaritmus értéke nullánál nagyobb valós számra értelmezett");
				}
			if(bBTFLog10)
				{
				if(nv)
					{
					if(dRegisters[iNumericValueRegisters] > 0.0)
						{
						// Uses this class's log10 helper, whose quotient error is removed by the
						// rounding.
						dReturn = kerekit(log10(dRegisters[iNumericValueRegisters]), iDecimals);
						sCommandFunctions = " Tizes alapú logaritmus (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
						}
					else	bFunctionsError = true; 
					}
				else 
					{
					if(Double.parseDouble(btfLog10.getText()) > 0.0)
						{
						dReturn = kerekit(log10(Double.parseDouble(btfLog10.getText())), iDecimals);
						sCommandFunctions = " Tizesalapú logaritmus (" + Double.toString(kerekit(Double.parseDouble(btfLog10.getText()), iDecimals)) + ") ";
						btfLog10.clearText();
						}
					else	bFunctionsError = true;
					}
				bBTFLog10 = false;				
				if(bFunctionsError)	context("Logaritmus értéke nullánál nagyobb valós számra értelmezett");
				}
			if(bBTFExp)
				{
				if(nv)
					{
					// exp(1) gives 2.7183 with 4 decimals. An argument such as 1000 gives
					// Infinity, which the overflow check reports.
					dReturn = kerekit(Math.exp(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " (természetes e szám) alap (" + sRegistersItemExpression[iNumericValueRegisters] + ") hatványra emelve ";
					}
				else 
					{
					dReturn = kerekit(Math.exp(Double.parseDouble(btfExp.getText())), iDecimals);
					sCommandFunctions = " (Természetes e szám) alap (" + Double.toString(kerekit(Double.parseDouble(btfExp.getText()), iDecimals)) + ") hatványra emelve ";
					btfExp.clearText();
					}
				bBTFExp = false;				
				}
			if(bBTFAbs)
				{
				if(nv)
					{
					dReturn = kerekit(Math.abs(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " abszolútérték (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = kerekit(Math.abs(Double.parseDouble(btfAbs.getText())), iDecimals);
					sCommandFunctions = "abszolútérték (" + Double.toString(kerekit(Double.parseDouble(btfAbs.getText()), iDecimals)) + ") ";
					btfAbs.clearText();
					}
				bBTFAbs = false;				
				}
			if(bBTFCeil)
				{
				if(nv)
					{
					// Math.ceil(-1.5) is -1.0, while Math.floor(-1.5) in the branch below is -2.0.
					dReturn = kerekit(Math.ceil(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " felkerekítve (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = kerekit(Math.ceil(Double.parseDouble(btfCeil.getText())), iDecimals);
					sCommandFunctions = "felkerekítve (" + Double.toString(kerekit(Double.parseDouble(btfCeil.getText()), iDecimals)) + ") ";
					btfCeil.clearText();
					}
				bBTFCeil = false;				
				}
			if(bBTFFloor)
				{
				if(nv)
					{
					dReturn = kerekit(Math.floor(dRegisters[iNumericValueRegisters]), iDecimals);
					sCommandFunctions = " lekerekítve (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = kerekit(Math.floor(Double.parseDouble(btfFloor.getText())), iDecimals);
					sCommandFunctions = " lekerekítve (" + Double.toString(kerekit(Double.parseDouble(btfFloor.getText()), iDecimals)) + ") ";
					btfFloor.clearText();
					}
				bBTFFloor = false;				
				}
			if(bBTFSin)
				{
				if(nv)
					{
					// In degree mode, 30 goes through Math.toRadians and Math.sin returns
					// 0.49999999999999994, which kerekit turns into 0.5 with 4 decimals. sUnit
					// only labels the argument in the spoken text.
					if(bToRadians)
						{
						dReturn = kerekit(Math.sin(Math.toRadians(dRegisters[iNumericValueRegisters])), iDecimals);
						sUnit = " FOK. ";
						}
					else 
						{
						dReturn = kerekit(Math.sin(dRegisters[iNumericValueRegisters]), iDecimals);
						sUnit = " RAD. ";
						}
					sCommandFunctions = " szinusz (" + sRegistersItemExpression[iNumericValueRegisters] + sUnit + ") ";
					}
				else 
					{
					if(bToRadians)
						{
						dReturn = kerekit(Math.sin(Math.toRadians(Double.parseDouble(btfSin.getText()))), iDecimals);
						sUnit = " FOK. ";
						}
					else
						{
						dReturn = kerekit(Math.sin(Double.parseDouble(btfSin.getText())), iDecimals);
						sUnit = " RAD. ";
						}
					// The spoken argument is the rounded field value, not the raw text.
					sCommandFunctions = " szinusz (" + Double.toString(kerekit(Double.parseDouble(btfSin.getText()), iDecimals)) + sUnit + ") ";
					btfSin.clearText();
					}
				bBTFSin = false;				
				}
			if(bBTFCos)
				{
				if(nv)
					{
					if(bToRadians)
						{
						dReturn = kerekit(Math.cos(Math.toRadians(dRegisters[iNumericValueRegisters])), iDecimals);
						sUnit = " FOK. ";
						}
					else
						{
						dReturn = kerekit(Math.cos(dRegisters[iNumericValueRegisters]), iDecimals);
						sUnit = " RAD. ";
						}
					sCommandFunctions = " koszinusz (" + sRegistersItemExpression[iNumericValueRegisters] + sUnit + ") ";
					}
				else 
					{
					if(bToRadians)
						{
						dReturn = kerekit(Math.cos(Math.toRadians(Double.parseDouble(btfCos.getText()))), iDecimals);
						sUnit = " FOK. ";
						}
					else
						{
						dReturn = kerekit(Math.cos(Double.parseDouble(btfCos.getText())), iDecimals);
						sUnit = " RAD. ";
						}
					sCommandFunctions = " koszinusz (" + Double.toString(kerekit(Double.parseDouble(btfCos.getText()), iDecimals)) + sUnit + ") ";
					btfCos.clearText();
					}
				bBTFCos = false;				
				}
			if(bBTFTan)
				{
				if(nv)
					{
					if(bToRadians)
						{
						// Math.tan of 90 degrees gives about 1.6e16 rather than an error, and that
						// value passes the bounds.
						dReturn = kerekit(Math.tan(Math.toRadians(dRegisters[iNumericValueRegisters])), iDecimals);
						sUnit = " FOK. ";
						}
					else
						{
						dReturn = kerekit(Math.tan(dRegisters[iNumericValueRegisters]), iDecimals);
						sUnit = " RAD. ";
						}
					sCommandFunctions = " tangens (" + sRegistersItemExpression[iNumericValueRegisters] + sUnit + ") ";
					}
				else 
					{
					if(bToRadians)
						{
						dReturn = kerekit(Math.tan(Math.toRadians(Double.parseDouble(btfTan.getText()))), iDecimals);
						sUnit = " FOK. ";
						}
					else 
						{
						dReturn = kerekit(Math.tan(Double.parseDouble(btfTan.getText())), iDecimals);
						sUnit = " RAD. ";
						}
					sCommandFunctions = " tangens (" + Double.toString(kerekit(Double.parseDouble(btfTan.getText()), iDecimals)) + sUnit + ") ";
					btfTan.clearText();
					}
				bBTFTan = false;				
				}
			// Arcsine and arccosine are defined from -1 to 1. An argument outside is refused like a
			// negative root: its flag is dropped, so neither its branch nor the conversion runs.
			if(bBTFASin && Math.abs(nv ? dRegisters[iNumericValueRegisters] : Double.parseDouble(btfASin.getText())) > 1.0)
				{context("Árkuszszinusz legfeljebb 1 abszolútértékű valós számra értelmezett"); btfASin.clearText(); bBTFASin = false; bFunctionsError = true;}
			if(bBTFACos && Math.abs(nv ? dRegisters[iNumericValueRegisters] : Double.parseDouble(btfACos.getText())) > 1.0)
				{context("Árkuszkoszinusz legfeljebb 1 abszolútértékű valós számra értelmezett"); btfACos.clearText(); bBTFACos = false; bFunctionsError = true;}
			if(bBTFASin)
				{
				if(nv)
					{
					// Example in degree mode: asin(0.5) gives 0.5235987755982989 here, the
					// conversion below yields a value a hair above 30, and rounding reports it as
					// 30.0.
					dReturn = Math.asin(dRegisters[iNumericValueRegisters]);
					sCommandFunctions = " árkuszszinusz (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = Math.asin(Double.parseDouble(btfASin.getText()));
					sCommandFunctions = " árkuszszinusz (" + Double.toString(kerekit(Double.parseDouble(btfASin.getText()), iDecimals)) + ") ";
					btfASin.clearText();
					}
				}
			if(bBTFACos)
				{
				if(nv)
					{
					dReturn = Math.acos(dRegisters[iNumericValueRegisters]);
					sCommandFunctions = " árkuszkoszinusz (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = Math.acos(Double.parseDouble(btfACos.getText()));
					sCommandFunctions = " árkuszkoszinusz (" + Double.toString(kerekit(Double.parseDouble(btfACos.getText()), iDecimals)) + ") ";
					btfACos.clearText();
					}
				}
			if(bBTFATan)
				{
				if(nv)
					{
					dReturn = Math.atan(dRegisters[iNumericValueRegisters]);
					sCommandFunctions = " árkusztangens (" + sRegistersItemExpression[iNumericValueRegisters] + ") ";
					}
				else 
					{
					dReturn = Math.atan(Double.parseDouble(btfATan.getText()));
					sCommandFunctions = " árkusztangens (" + Double.toString(kerekit(Double.parseDouble(btfATan.getText()), iDecimals)) + ") ";
					btfATan.clearText();
					}
				}
			// In degree mode the unrounded radian result of the inverse functions is converted to
			// degrees here, and every later use rounds it. The flag of an accepted argument is still
			// true at this point because the branches above do not clear it.
			if(bBTFASin || bBTFACos || bBTFATan)
				if(bToRadians) {dReturn = Math.toDegrees(dReturn); sResultUnit = " Fok. ";}
				else sResultUnit = " Rad ";
			// Overflow applies only to complete results. While a two-argument pair is half entered
			// its b flag is true and the check is skipped, since dReturn may still hold an older
			// value.
			if((Math.abs(dReturn) > dMax_Value || Math.abs(dReturn) < dMin_Value) && Math.abs(dReturn) != 0.0 && 
					bPow == false && bLogX == false && bMax == false && bMin == false)	bResultError = true;
			// expression text before the result gets appended
			String sExpression = sCommandFunctions;
			//registers
			if(bRegisters && bResultError == false && bFunctionsError == false && 
			bPow == false && bLogX == false && bMax == false && bMin == false)
				{
				// Reached only with a complete result that did not overflow and had no domain
				// error. The register shows the comma form, while sRegistersItemExpression_ keeps
				// the point form.
				sRegistersItemExpression[iRegisters] = pointToDash(sCommandFunctions);
				sRegistersItemExpression_ = sCommandFunctions;
				dRegisters[iRegisters] = kerekit(dReturn, iDecimals);
				if(bBTFASin || bBTFACos || bBTFATan)
					sRegistersItemExpressionValue[iRegisters] = pointToDash(result(Double.toString(dRegisters[iRegisters]))) + " " + sResultUnit;
				else sRegistersItemExpressionValue[iRegisters] = pointToDash(result(Double.toString(dRegisters[iRegisters])));
				blRegisters.replaceItem(sRegistersItemDefault[iRegisters] + " : " + sRegistersItemExpression[iRegisters] + " = " + sRegistersItemExpressionValue[iRegisters], iRegisters);
				// The storage message replaces sCommandFunctions. bRegisters stays true until the
				// announcement step below, which keeps the next block from appending the value
				// again.
				sCommandFunctions = sRegistersItemDefault[iRegisters] + "be eltárólva " + sRegistersItemExpression[iRegisters] + " = " + sRegistersItemExpressionValue[iRegisters];
				context("Eredmény " + sCommandFunctions);
				menu.removeNode("REGISTERS_DELETE");
				}
			// Appends " = value", rounded with the current decimals, for the spoken result;
			// sExpression keeps the text from before the append.
			if(bResultError == false && bRegisters == false)
				{
				sRegistersItemExpression_ = sCommandFunctions;
				if(bBTFASin || bBTFACos || bBTFATan)
					sCommandFunctions = sCommandFunctions + " = " + pointToDash(result(Double.toString(kerekit(dReturn, iDecimals)))) + " ";
				else sCommandFunctions = sCommandFunctions + " = " + pointToDash(result(Double.toString(kerekit(dReturn, iDecimals))));
				}
			// Announcement step. A completed pair is spoken, or after a store only bRegisters is
			// cleared, and its half flags are reset. The last branch handles one-argument
			// functions and runs only when no half is pending, so a first half on its own is not
			// announced as a result.
			if(bBTFPowA_ && bBTFPowB_)
				{
				if(bResultError == false)
					{
					if(bRegisters == false)
						{
						bPointToDash = true;
						context("Eredmény " + sCommandFunctions);
						}
					else	bRegisters = false;
					}
				bBTFPowA_ = false;	
				bBTFPowB_ = false;
				}
			else if(bBTFLogXA_ && bBTFLogXB_)
				{
				if(bResultError == false)
					{
					if(bRegisters == false)
						{
						bPointToDash = true;
						context("Eredmény " + sCommandFunctions);
						}
					else	bRegisters = false;
					}
				bBTFLogXA_ = false;
				bBTFLogXB_ = false;
				}
			else if(bBTFMaxA_ && bBTFMaxB_)
				{
				if(bResultError == false)
					{
					if(bRegisters == false)
						{
						bPointToDash = true;
						context("Eredmény " + sCommandFunctions);
						}
					else	bRegisters = false;
					}
				bBTFMaxA_ = false;
				bBTFMaxB_ = false;
				}
			else if(bBTFMinA_ && bBTFMinB_)
				{
				if(bResultError == false)
					{
					if(bRegisters == false)
						{
						bPointToDash = true;
						context("Eredmény " + sCommandFunctions);
						}
					else	bRegisters = false;
					}
				bBTFMinA_ = false;
				bBTFMinB_ = false;
				}
			else if(bBTFPowA_ == false && bBTFPowB_ == false && 
					bBTFLogXA_ == false && bBTFLogXB_ == false &&
					bBTFMaxA_ == false && bBTFMaxB_ == false &&
					bBTFMinA_ == false && bBTFMinB_ == false)
				{
				if(bFunctionsError == false)
					{
					if(bResultError == false)
						{
						if(bRegisters == false)
							{
							bPointToDash = true;
							context("Eredmény " + sCommandFunctions + sResultUnit);							
							}
						else	bRegisters = false;
						}
					}
				else bFunctionsError = false;
				}
			// After an overflow, only the message is spoken and the result strings keep their
			// previous content. Otherwise the result menu item gets the value with its unit, and
			// the expression text from before the value was appended.
			if(bResultError)
				{
				context("Az eredmény túlcsordulást okozott");
				bResultError = false;
				}
			else
				{
				sEqualsSignResultValue = pointToDash(result(Double.toString(kerekit(dReturn, iDecimals)))) + sResultUnit;
				sEqualsSignResult = sExpression + " = " + sEqualsSignResultValue;	
				sRegistersItemExpression_ = sExpression;
				}	
			}
		catch(NumberFormatException e)
			{
			// A NumberFormatException from any branch lands here. "Hibás szám" is spoken, then
			// each field whose flag is still set has its text read back with commas and is
			// cleared. Branches that already ran cleared their flags, so those fields are not
			// echoed.
			context("Hibás szám");
			if(bBTFMaxA)		{bPointToDash = true; context(btfMaxA.getText()); btfMaxA.clearText(); bBTFMaxA = false;}							
			if(bBTFMaxB)		{bPointToDash = true; context(btfMaxB.getText()); btfMaxB.clearText(); bBTFMaxB = false;}							
			if(bBTFMinA)		{bPointToDash = true; context(btfMinA.getText()); btfMinA.clearText(); bBTFMinA = false;}							
			if(bBTFMinB)		{bPointToDash = true; context(btfMinB.getText()); btfMinB.clearText(); bBTFMinB = false;}							
			if(bBTFLogXA)		{bPointToDash = true; context(btfLogXA.getText()); btfLogXA.clearText(); bBTFLogXA = false;}							
			if(bBTFLogXB)		{bPointToDash = true; context(btfLogXB.getText()); btfLogXB.clearText(); bBTFLogXB = false;}							
			if(bBTFPowA)		{bPointToDash = true; context(btfPowA.getText()); btfPowA.clearText(); bBTFPowA = false;}							
			if(bBTFPowB)		{bPointToDash = true; context(btfPowB.getText()); btfPowB.clearText(); bBTFPowB = false;}							
			if(bBTFToRadians)	{bPointToDash = true; context(btfToRadians.getText() + " fok"); btfToRadians.clearText(); bBTFToRadians = false;}							
			if(bBTFToDegrees)	{bPointToDash = true; context(btfToDegrees.getText() + " rad"); btfToDegrees.clearText(); bBTFToDegrees = false;}							
			if(bBTFSqrt)		{bPointToDash = true; context(btfSqrt.getText()); btfSqrt.clearText(); bBTFSqrt = false;}							
			if(bBTFRint)		{bPointToDash = true; context(btfRint.getText()); btfRint.clearText(); bBTFRint = false;}							
			if(bBTFLog)			{bPointToDash = true; context(btfLog.getText()); btfLog.clearText(); bBTFLog = false;}							
			if(bBTFLog10)		{bPointToDash = true; context(btfLog10.getText()); btfLog10.clearText(); bBTFLog10 = false;}							
			if(bBTFExp)			{bPointToDash = true; context(btfExp.getText()); btfExp.clearText(); bBTFExp = false;}							
			if(bBTFAbs)			{bPointToDash = true; context(btfAbs.getText()); btfAbs.clearText(); bBTFAbs = false;}
			if(bBTFExp)			{bPointToDash = true; context(btfExp.getText()); btfExp.clearText(); bBTFExp = false;}							
			if(bBTFCeil)		{bPointToDash = true; context(btfCeil.getText()); btfCeil.clearText(); bBTFCeil = false;}							
			if(bBTFFloor)		{bPointToDash = true; context(btfFloor.getText()); btfFloor.clearText(); bBTFFloor = false;}							
			if(bBTFSin)			{bPointToDash = true; context(btfSin.getText()); btfSin.clearText(); bBTFSin = false;}							
			if(bBTFCos)			{bPointToDash = true; context(btfCos.getText()); btfCos.clearText(); bBTFCos = false;}
			if(bBTFTan)			{bPointToDash = true; context(btfTan.getText()); btfTan.clearText(); bBTFTan = false;}
			if(bBTFASin)		{bPointToDash = true; context(btfASin.getText()); btfASin.clearText(); bBTFASin = false;}
			if(bBTFACos)		{bPointToDash = true; context(btfACos.getText()); btfACos.clearText(); bBTFACos = false;}
			if(bBTFATan)		{bPointToDash = true; context(btfATan.getText()); btfATan.clearText(); bBTFATan = false;}
			}
		// The inverse trig flag of an accepted argument is dropped only here, after the degree
		// conversion and register formatting above have used it.
		bBTFASin = false;
		bBTFACos = false;
		bBTFATan = false;
		// bFunctions and both error flags are cleared for the next call. bRoundBrackets false
		// means a later store of this result through the result menu item is not parenthesized.
		bFunctions = false;
		bResultError = false;
		bFunctionsError = false;
		bRoundBrackets = false;
		}
	
	/**
	 * log10(1000) comes out as 2.9999999999999996 through this quotient; callers round it with
	 * kerekit, giving 3.0.
	 */
	public double log10(double dBe)
		{
		return Math.log(dBe) / Math.log(10.0);
		}
	
	/**
	 * The base comes first: logX(2, 8) is ln 8 / ln 2, which gives 3. The base is checked in
	 * functions, since ln 1 = 0 would make the divisor zero.
	 */
	public double logX(double dAlap, double dBe)
		{
		return Math.log(dBe) /  Math.log(dAlap);
		}
	
	/**
	 * Called for navigation command 12. It jumps back to the field whose register pick is pending
	 * and drops both its argument flag and its node flag, so an abandoned pick leaves nothing half
	 * set.
	 */
	public void nodeLeft()
		{
		if(bNumericValueFirstNode)	{jumpTo(btfNumericValueFirst); bNumericValueFirst_ = false; bNumericValueFirstNode = false;}
		if(bNumericValueSecondNode)	{jumpTo(btfNumericValueSecond); bNumericValueSecond_ = false; bNumericValueSecondNode = false;}
		if(bBTFSinNode)	{jumpTo(btfSin); bBTFSin = false; bBTFSinNode = false;}
		if(bBTFCosNode)	{jumpTo(btfCos); bBTFCos = false; bBTFCosNode = false;}
		if(bBTFTanNode)	{jumpTo(btfTan); bBTFTan = false; bBTFTanNode = false;}
		if(bBTFASinNode){jumpTo(btfASin); bBTFASin = false; bBTFASinNode = false;}
		if(bBTFACosNode){jumpTo(btfACos); bBTFACos = false; bBTFACosNode = false;}
		if(bBTFATanNode){jumpTo(btfATan); bBTFATan = false; bBTFATanNode = false;}
		if(bBTFAbsNode)	{jumpTo(btfAbs); bBTFAbs = false; bBTFAbsNode = false;}
		if(bBTFCeilNode){jumpTo(btfCeil); bBTFCeil = false; bBTFCeilNode = false;}
		if(bBTFExpNode)	{jumpTo(btfExp); bBTFExp = false; bBTFExpNode = false;}
		if(bBTFFloorNode){jumpTo(btfFloor); bBTFFloor = false; bBTFFloorNode = false;}
		if(bBTFLogNode)	{jumpTo(btfLog); bBTFLog = false; bBTFLogNode = false;}
		if(bBTFLog10Node){jumpTo(btfLog10); bBTFLog10 = false; bBTFLog10Node = false;}
		if(bBTFLogXANode){jumpTo(btfLogXA); bBTFLogXA = false; bBTFLogXANode = false;}
		if(bBTFLogXBNode){jumpTo(btfLogXB); bBTFLogXB = false; bBTFLogXBNode = false;}
		if(bBTFMaxANode){jumpTo(btfMaxA); bBTFMaxA = false; bBTFMaxANode = false;}
		if(bBTFMaxBNode){jumpTo(btfMaxB); bBTFMaxB = false; bBTFMaxBNode = false;}
		if(bBTFMinANode){jumpTo(btfMinA); bBTFMinA = false; bBTFMinANode = false;}
		if(bBTFMinBNode){jumpTo(btfMinB); bBTFMinB = false; bBTFMinBNode = false;}
		if(bBTFPowANode){jumpTo(btfPowA); bBTFPowA = false; bBTFPowANode = false;}
		if(bBTFPowBNode){jumpTo(btfPowB); bBTFPowB = false; bBTFPowBNode = false;}
		if(bBTFRintNode){jumpTo(btfRint); bBTFRint = false; bBTFRintNode = false;}
		if(bBTFSqrtNode){jumpTo(btfSqrt); bBTFSqrt = false; bBTFSqrtNode = false;}
		if(bBTFToDegreesNode)	{jumpTo(btfToDegrees); bBTFToDegrees = false; bBTFToDegreesNode = false;}
		if(bBTFToRadiansNode)	{jumpTo(btfToRadians); bBTFToRadians = false; bBTFToRadiansNode = false;}
		bFunctions = false;
		bBTFNumericValue = false;
		}

	/**
	 * Called after a register pick. It returns to the submenu holding the requesting field, for
	 * example exponencial for the square root and mUnit for the conversions, and clears the same
	 * flags as nodeLeft; functions has already used them by then.
	 */
	public void nodeRight()
		{
		if(bNumericValueFirstNode)	{jumpTo(mBasicOperations); bNumericValueFirst_ = false; bNumericValueFirstNode = false;}
		if(bNumericValueSecondNode)	{jumpTo(mBasicOperations); bNumericValueSecond_ = false; bNumericValueSecondNode = false;}
		if(bBTFSinNode)	{jumpTo(trigonometria); bBTFSin = false; bBTFSinNode = false;}
		if(bBTFCosNode)	{jumpTo(trigonometria); bBTFCos = false; bBTFCosNode = false;}
		if(bBTFTanNode)	{jumpTo(trigonometria); bBTFTan = false; bBTFTanNode = false;}
		if(bBTFASinNode){jumpTo(inverzTrigonometria); bBTFASin = false; bBTFASinNode = false;}
		if(bBTFACosNode){jumpTo(inverzTrigonometria); bBTFACos = false; bBTFACosNode = false;}
		if(bBTFATanNode){jumpTo(inverzTrigonometria); bBTFATan = false; bBTFATanNode = false;}
		if(bBTFAbsNode)	{jumpTo(others); bBTFAbs = false; bBTFAbsNode = false;}
		if(bBTFCeilNode){jumpTo(others); bBTFCeil = false; bBTFCeilNode = false;}
		if(bBTFExpNode)	{jumpTo(exponencial); bBTFExp = false; bBTFExpNode = false;}
		if(bBTFFloorNode){jumpTo(others); bBTFFloor = false; bBTFFloorNode = false;}
		if(bBTFLogNode)	{jumpTo(logarithm); bBTFLog = false; bBTFLogNode = false;}
		if(bBTFLog10Node){jumpTo(logarithm); bBTFLog10 = false; bBTFLog10Node = false;}
		if(bBTFLogXANode){jumpTo(mLogX); bBTFLogXA = false; bBTFLogXANode = false;}
		if(bBTFLogXBNode){jumpTo(mLogX); bBTFLogXB = false; bBTFLogXBNode = false;}		
		if(bBTFMaxANode){jumpTo(mMax); bBTFMaxA = false; bBTFMaxANode = false;}
		if(bBTFMaxBNode){jumpTo(mMax); bBTFMaxB = false; bBTFMaxBNode = false;}
		if(bBTFMinANode){jumpTo(mMin); bBTFMinA = false; bBTFMinANode = false;}
		if(bBTFMinBNode){jumpTo(mMin); bBTFMinB = false; bBTFMinBNode = false;}
		if(bBTFPowANode){jumpTo(mPow); bBTFPowA = false; bBTFPowANode = false;}
		if(bBTFPowBNode){jumpTo(mPow); bBTFPowB = false; bBTFPowBNode = false;}
		if(bBTFRintNode){jumpTo(others); bBTFRint = false; bBTFRintNode = false;}
		if(bBTFSqrtNode){jumpTo(exponencial); bBTFSqrt = false; bBTFSqrtNode = false;}		
		if(bBTFToDegreesNode)	{jumpTo(mUnit); bBTFToDegrees = false; bBTFToDegreesNode = false;}
		if(bBTFToRadiansNode)	{jumpTo(mUnit); bBTFToRadians = false; bBTFToRadiansNode = false;}
		bFunctions = false;					
		bBTFNumericValue = false;
		}	
	
	/**
	 * Applies the same magnitude rule as the operands. It echoes the value with commas, writes the
	 * point form back so functions can parse it, then evaluates. A parse failure propagates as
	 * NumberFormatException to the caller's catch, and out-of-range text clears the field. Either
	 * refusal leaves no function field flag set.
	 */
	public BTextField btfLength(BTextField btfValue)
		{
		// Accepts comma input like the operand fields.
		String s = dashToPoint(btfValue.getText());
		try {
			if((Math.abs(Double.parseDouble(s)) < dMax_Value && Math.abs(Double.parseDouble(s)) > dMin_Value) || Math.abs(Double.parseDouble(s)) == 0.0)
				{
				// Echoes the accepted value with commas before evaluating, then stores the point
				// form so functions can parse the field directly.
				context(pointToDash(s));
				btfValue.setText(s);
				// nv is bBTFNumericValue, which is normally false on a typed entry, so functions
				// reads this field's text.
				functions(bBTFNumericValue);
				return btfValue;
				}	
			else
				{
				context("A bevitt adat túlcsordulást okozott");
				return btfValue.setText("");
				}
			}
		// functions drops the flag of a field it takes. A value refused here never reaches it, so
		// every function field flag is dropped on the way out and the next entry starts from scratch.
		finally	{bBTFPowA = bBTFPowB = bBTFLog = bBTFLog10 = bBTFLogXA = bBTFLogXB = bBTFAbs = bBTFCeil = bBTFFloor = bBTFMaxA = bBTFMaxB = bBTFMinA =
				bBTFMinB = bBTFRint = bBTFExp = bBTFToRadians = bBTFToDegrees = bBTFSqrt = bBTFSin = bBTFCos = bBTFTan = bBTFASin = bBTFACos = bBTFATan = false;}
		}
	
	/**
	 * Acts only with 0 decimals: it drops a trailing ".0" so whole numbers are read without a
	 * decimal part, and "3.0" becomes "3". Scientific forms such as "1.0E10" do not end in ".0"
	 * and are returned unchanged.
	 */
	public String result(String s)
		{
		int length = s.trim().length();
		if((iDecimals == 0) && (s.trim().substring(length - 2, length).equals(".0"))) 	s = s.trim().substring(0, length - 2);
		return s;
		}
	
	/**
	 * Builds a copy with every comma replaced by a point, so "3,14" becomes "3.14"; an empty
	 * string gives an empty string.
	 */
	private String dashToPoint(String toReconvert)
		{
		String back = "";
		for(int i = 0; i < toReconvert.length(); i++)
			if(toReconvert.substring(i, i + 1).equals(","))	back += ".";
			else back += toReconvert.substring(i, i + 1);
		return back;
		}
	
	/**
	 * Reverse of dashToPoint. It is also applied to whole spoken sentences, so every point in the
	 * text becomes a comma and "1.5E-5" reads as "1,5E-5".
	 */
	private String pointToDash(String toReconvert)
		{
		String back = "";
		int length = toReconvert.length();
		for(int i = 0; i < length; i++)
			if(toReconvert.substring(i, i + 1).equals("."))	back += ",";
			else	back += toReconvert.substring(i, i + 1);
		return back;
		}
	
	/**
	 * Stores dReturn, rounded, in the selected register. number true wraps sCommand in
	 * parentheses, as calculating passes; false keeps it bare, as for a typed constant. The result
	 * strings for the result menu item are built from sCommand before it is replaced by the
	 * storage message, and the returned false is what callers assign to bRegisters.
	 */
	private boolean addBLRegisters(boolean number)
		{
		if(number)	sRegistersItemExpression[iRegisters] = " (" + sCommand + ") ";
		else sRegistersItemExpression[iRegisters] = sCommand;
		dRegisters[iRegisters] = kerekit(dReturn, iDecimals);
		sRegistersItemExpressionValue[iRegisters] = pointToDash(result(Double.toString(dRegisters[iRegisters])));
		blRegisters.replaceItem(sRegistersItemDefault[iRegisters] + " : " + sRegistersItemExpression[iRegisters] + " = " + sRegistersItemExpressionValue[iRegisters], iRegisters);
		sEqualsSignResultValue = sRegistersItemExpressionValue[iRegisters];
		sEqualsSignResult = sCommand + " = " + sEqualsSignResultValue;
		menu.removeNode("REGISTERS_DELETE");
		sCommand = "Eltárolva " + sRegistersItemDefault[iRegisters] + "be " + sRegistersItemExpression[iRegisters] + " = " + sRegistersItemExpressionValue[iRegisters];
		return bRegisters = false;	 
		}
		
	/**
	 * Shared by all constant items and the random number. dReturn is rounded first: with 1
	 * decimal, 9.81 scales to 98.10000000000001, rint gives 98, so 9.8. A selected register
	 * receives the value and label and is then released; otherwise the text is read with commas.
	 */
	private void constans()
		{
		dReturn = kerekit(dReturn, iDecimals);
		sEqualsSignResultValue = Double.toString(dReturn);
		sEqualsSignResult = sRegistersItemExpression_ + " = " + sEqualsSignResultValue;
		if(bRegisters)
			{
			sRegistersItemExpression[iRegisters] = sRegistersItemExpression_;
			dRegisters[iRegisters] = dReturn;
			sRegistersItemExpressionValue[iRegisters] = pointToDash(Double.toString(dRegisters[iRegisters]));
			blRegisters.replaceItem(sRegistersItemDefault[iRegisters] + " : " + sEqualsSignResult, iRegisters);
	 		context(sRegistersItemDefault[iRegisters] + "be " + "eltárólva " + sRegistersItemExpression[iRegisters] + " = " + sRegistersItemExpressionValue[iRegisters]);
	 		bRegisters = false;
	 		menu.removeNode("REGISTERS_DELETE");
			}
		else
			{
			bPointToDash = true;
			context(sEqualsSignResult);	
			}
		// Clears bRoundBrackets so that a constant stored later through the result menu item is
		// not parenthesized.
		bRoundBrackets = false;
		}
	}
