package org.test.plugins.mBase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Each job of the calculator, driven through the stand-in device, then the checks it rests on.
 */
class calculatorTest
	{
	/** Selects the first register from the root menu and stores pi in it. */
	private static Drive piInRegister()
		{
		Drive d = new Drive();
		// The first left leaves the register list after picking I, so the next go starts at the
		// root. The three lefts after activating pi climb from Matematikai to Állandók, then
		// Függvények, then the root.
		d.go("Memória regiszterek.", "I. regiszter").keys("left").go("Függvények", "Állandók.", "Matematikai", " Pí.").keys("left", "left", "left");
		// Discards the setup speech so callers see only their own.
		d.said();
		return d;
		}

	/** The labels of the open menu, from the focused item down, once round. */
	private static String items(Drive d)
		{
		// Starts from the focused label; down wraps around because focus moves modulo the item
		// count.
		String first = d.shown, items = first;
		// Stops when the first label comes back after one full round; the cap of 20 presses ends
		// the loop if no label ever matches. On the root this yields the five labels joined by |.
		for(int i = 0; i < 20 && !d.keys("down").shown.equals(first); i++)	items += "|" + d.shown;
		return items;
		}

	// start
	@Test
	void startBuildsRootMenuAndResultIsEmpty()
		{
		Drive d = new Drive();
		// Speech from open() is captured by the Drive constructor before any key is pressed.
		assertEquals("calculator, version 1.0.\n", d.started);
		// No delete item is listed here, because no register is selected yet.
		assertEquals("Memória regiszterek.  I. regiszter üres. |Eredmény. |Függvények és állandók. |Alapműveletek. |Egyéb. ", items(d));
		d.go("Eredmény.");
		assertEquals("Üres.\n", d.said());
		}

	// arithmetic
	@Test
	void arithmeticAcceptsDecimalComma()
		{
		Drive d = new Drive();
		// The comma is the decimal separator for both input and output, so 1,5 + 2 gives 3,5. The
		// result is spoken once both operands and the operator are set.
		d.go("Alapműveletek.").enter("Első operandus", "1,5").go("Műveleti jelek.", "Plusz.").enter("Második operandus", "2");
		assertEquals("Első operandus 1,5.\n + .\nMásodik operandus 2.\nEredmény 1,5 + 2 = 3,5\n", d.said());
		}

	@Test
	void arithmeticRefusesBadNumberAndOutOfRangeOperand()
		{
		Drive d = new Drive();
		d.go("Alapműveletek.").enter("Első operandus", "1x");
		assertEquals("Hibás szám: 1x.\n", d.said());
		// 1e309 is beyond the largest double, about 1.8e308, so it is refused as an overflow.
		d.enter("Második operandus", "1e309");
		assertEquals("A bevitt adat túlcsordulást okozott.\n", d.said());
		}

	@Test
	void arithmeticRefusesDivisionByZeroAndOverflowInAnyOrder()
		{
		Drive d = new Drive();
		// The second operand is given first; the result is spoken when the last missing value
		// arrives, so the entry order does not matter.
		d.go("Alapműveletek.", "Műveleti jelek.", "Osztás.").enter("Második operandus", "0").enter("Első operandus", "1");
		assertTrue(d.said().endsWith("Eredmény Nullával osztás értelmezhetetlen művelet\n"));
		// Each operand is in range, but 1e300 × 1e300 = 1e600 overflows.
		d.go("Műveleti jelek.", "Szorzás.").enter("Első operandus", "1e300").enter("Második operandus", "1e300");
		assertTrue(d.said().endsWith("Eredmény Az eredmény túlcsordulást okozott\n"));
		}

	// result item
	@Test
	void resultAlternatesValueAndExpressionAndStoresInRegister()
		{
		Drive d = new Drive();
		// The final left leaves Alapműveletek for the root.
		d.go("Alapműveletek.").enter("Első operandus", "2").go("Műveleti jelek.", "Plusz.").enter("Második operandus", "3").keys("left");
		d.said();
		// The first activation speaks the value and the second the expression. Down then up
		// returns to Eredmény, and the third activation speaks the value again.
		d.go("Eredmény.", "Eredmény.").keys("down", "up", "right");
		assertEquals("5,0.\n2 + 3 = 5,0.\n5,0.\n", d.said());
		d.go("Memória regiszterek.", "I. regiszter").keys("left").go("Eredmény.");
		assertTrue(d.said().endsWith("Eltárolva I. regiszter be 2 + 3 = 5,0.\n"));
		assertEquals("Memória regiszterek.  I. regiszter  : 2 + 3 = 5,0", d.walk("Memória regiszterek.").shown);
		}

	// store in a register
	@Test
	void registerPickSelectsDeselectsAndTakesNextResult()
		{
		Drive d = new Drive();
		// Right on II selects it, and a second right on the same entry deselects it.
		d.go("Memória regiszterek.", "II. regiszter").keys("right");
		assertEquals("II. regiszter  Kiválasztva.\nII. regiszter  Nincs kiválasztva.\n", d.said());
		// II is selected again, so the next function result goes into it.
		d.keys("right", "left").go("Függvények", "Egyéb függvények.").enter("Abszolútérték", "-3");
		assertEquals("II. regiszter  Kiválasztva.\n-3.\nEredmény II. regiszter be eltárólva abszolútérték (-3,0)  = 3,0.\n", d.said());
		// Two lefts climb from Egyéb függvények and Függvények back to the root.
		assertEquals("Memória regiszterek.  II. regiszter  : abszolútérték (-3,0)  = 3,0", d.keys("left", "left").walk("Memória").shown);
		}

	// register as operand
	@Test
	void registerSuppliesOperandAndFocusGoesToItsSubmenu()
		{
		Drive d = piInRegister();
		d.go("Függvények", "Egyéb függvények.", "Nagyobb.", "Első érték.");
		assertEquals("I. regiszter  : Pí = 3.1416", d.shown);
		// Picking a register returns focus to the operand's submenu.
		d.keys("right");
		assertEquals("Első érték.  ", d.shown);
		assertEquals("Nagyobb. ", d.keys("left").shown);
		d.go("Nagyobb.").enter("Második érték", "4");
		// The operand taken from a register is spoken by its name, Pí, not by its value.
		assertTrue(d.said().endsWith("Eredmény  maximum  (Pí)  és  (4,0)  = 4,0.\n"));
		}

	@Test
	void pickRefusesEmptyRegisterAndLeftCancels()
		{
		Drive d = piInRegister();
		// Left inside the register list cancels without picking anything.
		d.go("Alapműveletek.", "Első operandus").keys("left");
		assertEquals("Első operandus megadása.  ", d.shown);
		// II is empty, so picking it is refused.
		d.go("Műveleti jelek.", "Plusz.", "Második operandus").walk("II. regiszter").keys("right");
		assertEquals(" + .\nII. regiszter üres.  nem használható.\n", d.said());
		d.go("Második operandus", "I. regiszter");
		assertEquals("I. regiszter  kiválasztva.\nMásodik operandus Pí.\n", d.said());
		}

	// delete a register
	@Test
	void deleteItemShownWhileRegisterSelectedEmptiesIt()
		{
		Drive d = piInRegister();
		// The delete item appears only while a register is selected.
		assertFalse(items(d).contains("törlése"));
		d.go("Memória regiszterek.", "I. regiszter").keys("left");
		// The delete item is added at the end of the root menu.
		assertTrue(items(d).endsWith("|Memória regiszter törlése. "));
		d.go("Memória regiszter törlése.");
		assertTrue(d.said().endsWith("I. regiszter  üres.\n"));
		assertEquals("Memória regiszterek.  I. regiszter üres. ", d.walk("Memória regiszterek.").shown);
		}

	// trigonometry
	@Test
	void trigonometryInDegreesThenRadians()
		{
		Drive d = new Drive();
		// Trigonometry starts in degrees. Activating Fok. switches to Rad., so the cosine of 0 is
		// taken in radians.
		d.go("Függvények", "Szögfüggvények.").enter("Szinusz", "30").go("Fok.").enter("Koszinusz", "0");
		assertEquals("30.\nEredmény  szinusz (30,0 FOK, )  = 0,5.\nRad.\n0.\nEredmény  koszinusz (0,0 RAD, )  = 1,0.\n", d.said());
		}

	// inverse trigonometry
	@Test
	void inverseResultStoredInRegisterWithItsUnit()
		{
		Drive d = new Drive();
		d.go("Memória regiszterek.", "I. regiszter").keys("left").go("Függvények", "Inverz szögfüggvények.").enter("Árkuszszinusz", "0,5");
		// The register selection catches this result, and the unit is stored along with it.
		assertTrue(d.said().endsWith("Eredmény I. regiszter be eltárólva  árkuszszinusz (0,5)  = 30,0  Fok. .\n"));
		d.enter("Árkuszszinusz", "1");
		// The next result is spoken, not stored, because the selection took only one result.
		assertEquals("1.\nEredmény  árkuszszinusz (1,0)  = 90,0  Fok, .\n", d.said());
		assertEquals("Memória regiszterek.  I. regiszter  :  árkuszszinusz (0,5)  = 30,0  Fok. ", d.keys("left", "left").walk("Memória").shown);
		}

	// exponential
	@Test
	void powerTakesBaseAndExponentInEitherOrder()
		{
		Drive d = new Drive();
		// e^1 is spoken as 2,7183, with the default four decimals. The exponent 3 is entered
		// before the base 2, and the result is 8.
		d.go("Függvények", "Exponenciális függvények.").enter("E alapú", "1").go("Iksz alapú").enter("Kitevő", "3").enter("Alap", "2");
		assertEquals("1.\nEredmény  (Természetes e szám) alap (1,0) hatványra emelve  = 2,7183.\n3.\n2.\nEredmény ( 2,0) hatványalap ( 3,0) kitevőre emelve  = 8,0.\n", d.said());
		}

	@Test
	void refusedRootKeepsSelectedRegister()
		{
		Drive d = new Drive();
		// The first result is spoken because no register is selected yet; II is selected
		// afterwards.
		d.go("Függvények", "Egyéb függvények.").enter("Abszolútérték", "-3").keys("left", "left").go("Memória regiszterek.", "II. regiszter").keys("left");
		d.go("Függvények", "Exponenciális függvények.").enter("Négyzetgyök", "-4");
		assertTrue(d.said().endsWith("-4.\nNégyzetgyök nem negatív valós számra értelmezett.\n"));
		// The delete item is still present, so II stayed selected through the refused square root.
		assertEquals("Memória regiszterek.  II. regiszter üres. |Eredmény. |Függvények és állandók. |Alapműveletek. |Egyéb. |Memória regiszter törlése. ", items(d.keys("left", "left").walk("Memória regiszterek.")));
		}

	// logarithms
	@Test
	void logarithmsNaturalTenAndAnyBase()
		{
		Drive d = new Drive();
		// ln 1 = 0 and log10 1000 = 3. For the any-base logarithm the value comes before the base:
		// log2 8 = 3.
		d.go("Függvények", "Logaritmus.").enter("E alapú", "1").enter("tizes", "1000").go("Iksz alapú").enter("Érték", "8").enter("Alap", "2");
		assertEquals("1.\nEredmény  E alapú logaritmus (1,0)  = 0,0.\n1000.\nEredmény  Tizesalapú logaritmus (1000,0)  = 3,0.\n8.\n2.\nEredmény  (2,0)  alapú logaritmus  (8,0)  = 3,0.\n", d.said());
		}

	@Test
	void logarithmRefusesValueAndBaseOutsideDomain()
		{
		Drive d = new Drive();
		// Bases -1 and 1 are refused, but the value 8 survives the refusals and is used once base
		// 2 arrives.
		d.go("Függvények", "Logaritmus.").enter("tizes", "0").go("Iksz alapú").enter("Alap", "-1").enter("Érték", "8").enter("Alap", "1").enter("Alap", "2");
		assertEquals("0.\nLogaritmus értéke nullánál nagyobb valós számra értelmezett.\n-1.\nLogaritmus alapja nullánál nagyobb, és 1-től különböző valós számra értelmezett.\n8.\n1.\nLogaritmus alapja nullánál nagyobb, és 1-től különböző valós számra értelmezett.\n2.\nEredmény  (2,0)  alapú logaritmus  (8,0)  = 3,0.\n", d.said());
		// Left leaves Iksz alapú, so E alapú is found in the Logaritmus menu again.
		d.keys("left").enter("E alapú", "1");
		assertEquals("1.\nEredmény  E alapú logaritmus (1,0)  = 0,0.\n", d.said());
		}

	@Test
	void refusedArgumentLeavesNoFieldActive()
		{
		Drive d = new Drive();
		// After each refused input, the next enter still reaches the field it names.
		d.go("Függvények", "Szögfüggvények.").enter("Koszinusz", "abc").enter("Szinusz", "30").enter("Koszinusz", "1e309");
		d.keys("left").go("Exponenciális függvények.").enter("E alapú", "1").go("Iksz alapú").enter("Alap", "x").enter("Kitevő", "3").enter("Alap", "2");
		assertEquals("Hibás szám: abc.\n30.\nEredmény  szinusz (30,0 FOK, )  = 0,5.\nA bevitt adat túlcsordulást okozott.\n1.\nEredmény  (Természetes e szám) alap (1,0) hatványra emelve  = 2,7183.\nHibás szám: x.\n3.\n2.\nEredmény ( 2,0) hatványalap ( 3,0) kitevőre emelve  = 8,0.\n", d.said());
		}

	// other functions
	@Test
	void otherFunctions()
		{
		Drive d = new Drive();
		// 2,1 rounds up to 3,0 and 2,9 rounds down to 2,0. 2,5 is rounded to 2,0, so a tie goes to
		// the even neighbour.
		d.go("Függvények", "Egyéb függvények.").enter("Felső egész", "2,1").enter("Alsó egész", "2,9").enter("Kerekítés", "2,5").go("Pszeudó");
		// The Nagyobb operands come in reverse order: max(-7, -2) = -2 and min(-2, -7) = -7.
		d.go("Nagyobb.").enter("Második érték", "-2").enter("Első érték", "-7").keys("left").go("Kisebb.").enter("Első érték", "-2").enter("Második érték", "-7");
		String said = d.said();
		assertTrue(said.contains("Eredmény felkerekítve (2,1)  = 3,0.\n"));
		assertTrue(said.contains("Eredmény  lekerekítve (2,9)  = 2,0.\n"));
		assertTrue(said.contains("Eredmény  kerekítve (2,5)  = 2,0.\n"));
		// The random value differs on each run, so only its form is checked: 0, followed by
		// digits.
		assertTrue(said.matches("(?s).*\nVéletlenszám = 0,\\d+\\.\n.*"));
		assertTrue(said.contains("Eredmény  maximum  (-7,0)  és  (-2,0)  = -2,0.\n"));
		assertTrue(said.endsWith("Eredmény  minimum  (-2,0 ) és ( -7,0)  = -7,0.\n"));
		}

	// units
	@Test
	void unitsDegreesAndRadians()
		{
		Drive d = new Drive();
		// 180° gives π ≈ 3,1416 rad, and 3,14159265 rad gives back 180,0°.
		d.go("Függvények", "Mértékegységek.").enter("Fokból", "180").enter("Radiánból", "3,14159265");
		assertEquals("180.\nEredmény  (180,0 fok) radiánba átszámolva  = 3,1416 rad.\n3,14159265.\nEredmény  (3,1416 rad) fokba átszámítva  = 180,0 fok.\n", d.said());
		}

	// constants
	@Test
	void constantsRoundToSetDecimals()
		{
		Drive d = new Drive();
		// The fourth left reaches the root, where left does nothing.
		d.go("Függvények", "Állandók.", "Matematikai", "Természetes szám e.").keys("left", "left", "left", "left");
		// The constant e above was rounded to four decimals before the count was changed.
		d.go("Egyéb.", "Beállítások.").enter("Tizedes", "64").keys("left", "left");
		d.go("Függvények", "Állandók.", "Fizikai", "Neutron");
		assertEquals("Természetes szám e = 2,7183.\n64 beállítva.\nNeutron nyugalmi tömege kilogramm egységben = 1,67482E-27.\n", d.said());
		}

	// typed constant
	@Test
	void typedConstantSpokenOrStoredAndBadNumberRefused()
		{
		Drive d = new Drive();
		// The refused second entry is spoken by the constant's name, not by the text typed.
		d.go("Függvények", "Állandók.").enter("Állandó beírása", "2,5").enter("Állandó beírása", "x");
		assertEquals("Numerikus állandó = 2,5.\nHibás szám: Numerikus állandó.\n", d.said());
		// From Állandók, two lefts reach the root and the third is ignored.
		d.keys("left", "left", "left").go("Memória regiszterek.", "III. regiszter").keys("left").go("Függvények", "Állandók.").enter("Állandó beírása", "7");
		assertTrue(d.said().endsWith("Eltárolva III. regiszter be Numerikus állandó = 7,0.\n"));
		}

	// decimals
	@Test
	void decimalsSetResultsRoundAndBadCountsRefused()
		{
		Drive d = new Drive();
		// 65 and 1,5 are refused and 0 is accepted. With zero decimals, 5 / 2 = 2,5 is spoken as
		// 2.
		d.go("Egyéb.", "Beállítások.").enter("Tizedes", "65").enter("Tizedes", "1,5").enter("Tizedes", "0").keys("left", "left");
		d.go("Alapműveletek.").enter("Első operandus", "5").go("Műveleti jelek.", "Osztás.").enter("Második operandus", "2");
		assertEquals("Hiba: A tizedesjegyek száma 0 és 65 között lehet.\nHibás szám: 1,5.\n0 beállítva.\nElső operandus 5.\n osztva .\nMásodik operandus 2.\nEredmény 5 osztva 2 = 2\n", d.said());
		}

	// usage text
	@Test
	void usageTextIsReadOnlyAndFallsBackWhenUnreadable() throws Exception
		{
		// The expected usage text is the resource file with surrounding whitespace stripped.
		String text = Files.readString(Paths.get("src/main/resources/calculator.txt")).strip();
		Drive d = new Drive();
		// Typing into the read-only field leaves its text unchanged.
		assertEquals("Leiirás. " + text, d.go("Egyéb.").walk("Leiirás.").keys("x").shown);
		File file = new File("/Storage/Most2/Lib/Plugins/calculator.txt"), aside = new File(file.getPath() + ".aside");
		// renameTo returns false when the file is absent, which fails the test before the fallback
		// is checked.
		assertTrue(file.renameTo(aside));
		// A new Drive opens the plugin while the file is moved aside.
		try	{assertEquals("Leiirás. Nem sikerült betőlteni a használati utasítást.", new Drive().go("Egyéb.").walk("Leiirás.").shown);}
		finally	{assertTrue(aside.renameTo(file));}
		}
	}
