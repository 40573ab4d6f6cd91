/*
 * Builds a checklist showing which required customer records already exist for a product. It reads
 * the subsystem, product group and product from the TREQUERIDOJURIDICOS criteria, and the person
 * type and person number from the detail. It then loads the product's requirement row for that
 * person type, and for each requirement flagged "1" it looks up the person's matching record. When
 * that record exists, the matching PARAMETROn field in record 0 of the report-parameters table is
 * marked. Juridical persons (JUR) go through four such checks and natural persons (NAT) through
 * twelve, and the same detail is returned after being changed in place.
 */
package com.torravio.view.solicitude.query;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.person.Taddressperson;
import com.torravio.hb.persistence.person.TaddresspersonKey;
import com.torravio.hb.persistence.person.Tbankingreferenceperson;
import com.torravio.hb.persistence.person.TbankingreferencepersonKey;
import com.torravio.hb.persistence.person.Ttelephoneperson;
import com.torravio.hb.persistence.person.TtelephonepersonKey;
import com.torravio.hb.persistence.person.juri.Tfinancialstatejuridical;
import com.torravio.hb.persistence.person.juri.TfinancialstatejuridicalKey;
import com.torravio.hb.persistence.person.juri.Tjuridicalrequired;
import com.torravio.hb.persistence.person.juri.TjuridicalrequiredKey;
import com.torravio.hb.persistence.person.juri.Tproviderclientjuridical;
import com.torravio.hb.persistence.person.juri.TproviderclientjuridicalKey;
import com.torravio.hb.persistence.person.natural.Tactiveotherrenatural;
import com.torravio.hb.persistence.person.natural.TactiveotherrenaturalKey;
import com.torravio.hb.persistence.person.natural.Tassignrentnatural;
import com.torravio.hb.persistence.person.natural.TassignrentnaturalKey;
import com.torravio.hb.persistence.person.natural.Tcreditcardnatural;
import com.torravio.hb.persistence.person.natural.TcreditcardnaturalKey;
import com.torravio.hb.persistence.person.natural.Testatenatural;
import com.torravio.hb.persistence.person.natural.TestatenaturalKey;
import com.torravio.hb.persistence.person.natural.Texpendituresrevenuesnatural;
import com.torravio.hb.persistence.person.natural.TexpendituresrevenuesnaturalKey;
import com.torravio.hb.persistence.person.natural.Tloannatural;
import com.torravio.hb.persistence.person.natural.TloannaturalKey;
import com.torravio.hb.persistence.person.natural.Trequestnatural;
import com.torravio.hb.persistence.person.natural.TrequestnaturalKey;
import com.torravio.hb.persistence.person.natural.Tvariablerentnatural;
import com.torravio.hb.persistence.person.natural.TvariablerentnaturalKey;
import com.torravio.hb.persistence.person.natural.Tvehiclenatural;
import com.torravio.hb.persistence.person.natural.TvehiclenaturalKey;
import com.torravio.hb.persistence.person.natural.Tworknatural;
import com.torravio.hb.persistence.person.natural.TworknaturalKey;
import com.torravio.processor.query.QueryCommand;

public class DocumentsRevisionProducts extends QueryCommand {

    public DocumentsRevisionProducts() {
    }

    /**
     * At most one branch applies because tipoPersona cannot equal both "JUR" and "NAT"; any other
     * value skips both branches and returns the detail with only the read-only mark applied. Every
     * person lookup uses sequence 1 and the default expiry timestamp, so only that one current
     * record of each kind can set a flag.
     */
    public Detail execute(Detail pDetail) throws Exception {
        // These locals are shared by both branches; for example, the phone and address variables
        // are reused by both.
        TjuridicalrequiredKey tjuridicalrequiredKey;
        Tjuridicalrequired tjuridicalrequired;
        Ttelephoneperson ttelephoneperson;
        TtelephonepersonKey ttelephonepersonKey;
        Taddressperson taddressperson;
        TaddresspersonKey taddresspersonKey;
        Tworknatural tworknatural;
        TworknaturalKey tworknaturalKey;
        Tbankingreferenceperson tbankingreferenceperson;
        TbankingreferencepersonKey tbankingreferencepersonKey;
        Tassignrentnatural tassignrentnatural;
        TassignrentnaturalKey tassignrentnaturalKey;
        Tvariablerentnatural tvariablerentnatural;
        TvariablerentnaturalKey tvariablerentnaturalKey;
        Testatenatural testatenatural;
        TestatenaturalKey testatenaturalKey;
        Tvehiclenatural tvehiclenatural;
        TvehiclenaturalKey tvehiclenaturalKey;
        Tactiveotherrenatural tactiveotherrenatural;
        TactiveotherrenaturalKey tactiveotherrenaturalKey;
        Tcreditcardnatural tcreditcardnatural;
        TcreditcardnaturalKey tcreditcardnaturalKey;
        Tloannatural tloannatural;
        TloannaturalKey tloannaturalKey;
        Texpendituresrevenuesnatural texpendituresrevenuesnaturalRevenues;
        TexpendituresrevenuesnaturalKey texpendituresrevenuesnaturalKeyRevenues;
        // Marks the report-parameters table read-only; this method still writes its flags into the
        // first record of that table below.
        pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).setReadonly(true);
        Table table = pDetail.findTableByName("TREQUERIDOJURIDICOS");
        // CSUBSISTEMA and CGRUPOPRODUCTO are cast to String, while CPRODUCTO is converted with
        // toString, so the product criterion may hold a non-String value.
        String csubsistema = (String) table.findCriterionByName("CSUBSISTEMA").getValue();
        String cgrupoproducto = (String) table.findCriterionByName("CGRUPOPRODUCTO").getValue();
        String cproducto = table.findCriterionByName("CPRODUCTO").getValue().toString();
        String tipoPersona = (String) pDetail.findFieldByName("TIPO_PERSONA").getValue();
        // PERSONA is converted to Integer through BeanManager.convertObject rather than cast, and
        // the result keys every person lookup below.
        Integer persona = (Integer) BeanManager.convertObject(pDetail.findFieldByName("PERSONA").getValue(),
                Integer.class);
        if (tipoPersona.compareTo("JUR") == 0) {
            // Requirements are keyed by company, subsystem, product group, product and the default
            // expiry timestamp; the person number is not part of this key.
            tjuridicalrequiredKey = new TjuridicalrequiredKey(pDetail.getCompany(), csubsistema, cgrupoproducto, cproducto,
                    ApplicationDates.getDefaultExpiryTimestamp());
            tjuridicalrequired = Helper.getSession().get(Tjuridicalrequired.class,
                    tjuridicalrequiredKey);
            // If no requirement row is configured for the product, no flags are set and the detail
            // is returned at once.
            if (tjuridicalrequired == null) {
                return pDetail;
            }
            // Juridical flags are compared with "1" by case-sensitive compareTo, whereas the
            // natural-person branch uses compareToIgnoreCase.
            if (tjuridicalrequired.getTelefonos().compareTo("1") == 0) {
                ttelephonepersonKey = new TtelephonepersonKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                ttelephoneperson = Helper.getSession().get(Ttelephoneperson.class,
                        ttelephonepersonKey);
                if (ttelephoneperson != null) {
                    // Juridical flags are written as the Integer 1 through the table name and
                    // findFieldByName; the natural-person branch writes the String "1" instead.
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO1").setValue(1);
                }
            }
            // Address requirement: a current address at sequence 1 sets PARAMETRO2.
            if (tjuridicalrequired.getDirecciones().compareTo("1") == 0) {
                taddresspersonKey = new TaddresspersonKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                taddressperson = Helper.getSession().get(Taddressperson.class, taddresspersonKey);
                if (taddressperson != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO2").setValue(1);
                }
            }
            if (tjuridicalrequired.getClienteproveedor().compareTo("1") == 0) {
                // The key fixes the type value "C" together with sequence 1, so a record stored
                // under any other type value does not set PARAMETRO14.
                TproviderclientjuridicalKey tproviderclientjuridicalKey = new TproviderclientjuridicalKey(persona, "C",
                        1, ApplicationDates.getDefaultExpiryTimestamp());
                Tproviderclientjuridical tproviderclientjuridical = Helper.getSession().get(
                        Tproviderclientjuridical.class, tproviderclientjuridicalKey);
                if (tproviderclientjuridical != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO14").setValue(1);
                }
            }
            // Financial-state requirement: a current record at sequence 1 sets PARAMETRO15.
            if (tjuridicalrequired.getEstadofinanciero().compareTo("1") == 0) {
                TfinancialstatejuridicalKey tfinancialstatejuridicalKey = new TfinancialstatejuridicalKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                Tfinancialstatejuridical tfinancialstatejuridical = Helper.getSession().get(
                        Tfinancialstatejuridical.class, tfinancialstatejuridicalKey);
                if (tfinancialstatejuridical != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO15").setValue(1);
                }
            }
        }
        // This is a separate if rather than an else, but it cannot match once the JUR branch has
        // run; its requirement row uses the same key fields as the juridical one.
        if (tipoPersona.compareTo("NAT") == 0) {
            TrequestnaturalKey trequestnaturalKey = new TrequestnaturalKey(pDetail.getCompany(), csubsistema,
                    cgrupoproducto, cproducto, ApplicationDates.getDefaultExpiryTimestamp());
            Trequestnatural trequestnatural = Helper.getSession().get(Trequestnatural.class,
                    trequestnaturalKey);
            // As in the juridical branch, a product with no requirement row leaves every flag
            // untouched.
            if (trequestnatural == null) {
                return pDetail;
            }
            // Example: with telefonos "1" and a phone record at sequence 1, PARAMETRO1 becomes
            // "1"; with telefonos "0", PARAMETRO1 is not touched even if that phone record exists.
            if (trequestnatural.getTelefonos().compareToIgnoreCase("1") == 0) {
                ttelephonepersonKey = new TtelephonepersonKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                ttelephoneperson = Helper.getSession().get(Ttelephoneperson.class,
                        ttelephonepersonKey);
                if (ttelephoneperson != null) {
                    // Phones and addresses are written through the alias
                    // tconsultareporteparametros1 with findFieldByNameCreate, while the remaining
                    // natural-person flags go through the table name TCONSULTAREPORTEPARAMETROS
                    // with findFieldByName.
                    pDetail.findTableByAlias("tconsultareporteparametros1").findRecordByNumber(0).findFieldByNameCreate(
                            "PARAMETRO1").setValue("1");
                }
            }
            // Address requirement: a current address at sequence 1 sets PARAMETRO2.
            if (trequestnatural.getDirecciones().compareToIgnoreCase("1") == 0) {
                taddresspersonKey = new TaddresspersonKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                taddressperson = Helper.getSession().get(Taddressperson.class, taddresspersonKey);
                if (taddressperson != null) {
                    pDetail.findTableByAlias("tconsultareporteparametros1").findRecordByNumber(0).findFieldByNameCreate(
                            "PARAMETRO2").setValue("1");
                }
            }
            // Work-data requirement: a current record at sequence 1 sets PARAMETRO3.
            if (trequestnatural.getDatostrabajo().compareToIgnoreCase("1") == 0) {
                tworknaturalKey = new TworknaturalKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                tworknatural = Helper.getSession().get(Tworknatural.class, tworknaturalKey);
                if (tworknatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO3").setValue("1");
                }
            }
            // Bank-account requirement: a banking reference at sequence 1 sets PARAMETRO4.
            if (trequestnatural.getCuentasbancarias().compareToIgnoreCase("1") == 0) {
                tbankingreferencepersonKey = new TbankingreferencepersonKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                tbankingreferenceperson = Helper.getSession().get(
                        Tbankingreferenceperson.class, tbankingreferencepersonKey);
                if (tbankingreferenceperson != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO4").setValue("1");
                }
            }
            // The rentafija flag is satisfied by a Tassignrentnatural record and sets PARAMETRO5.
            if (trequestnatural.getRentafija().compareToIgnoreCase("1") == 0) {
                tassignrentnaturalKey = new TassignrentnaturalKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                tassignrentnatural = Helper.getSession().get(Tassignrentnatural.class,
                        tassignrentnaturalKey);
                if (tassignrentnatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO5").setValue("1");
                }
            }
            // The rentavariable flag is satisfied by a Tvariablerentnatural record and sets
            // PARAMETRO6.
            if (trequestnatural.getRentavariable().compareToIgnoreCase("1") == 0) {
                tvariablerentnaturalKey = new TvariablerentnaturalKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                tvariablerentnatural = Helper.getSession().get(Tvariablerentnatural.class,
                        tvariablerentnaturalKey);
                if (tvariablerentnatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO6").setValue("1");
                }
            }
            // The bienesinmuebles flag is satisfied by a Testatenatural record and sets
            // PARAMETRO7.
            if (trequestnatural.getBienesinmuebles().compareToIgnoreCase("1") == 0) {
                testatenaturalKey = new TestatenaturalKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                testatenatural = Helper.getSession().get(Testatenatural.class, testatenaturalKey);
                if (testatenatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO7").setValue("1");
                }
            }
            // The vehiculos flag is satisfied by a Tvehiclenatural record and sets PARAMETRO8.
            if (trequestnatural.getVehiculos().compareToIgnoreCase("1") == 0) {
                tvehiclenaturalKey = new TvehiclenaturalKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                tvehiclenatural = Helper.getSession().get(Tvehiclenatural.class, tvehiclenaturalKey);
                if (tvehiclenatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO8").setValue("1");
                }
            }
            // The otrosactivos flag is satisfied by a Tactiveotherrenatural record and sets
            // PARAMETRO9.
            if (trequestnatural.getOtrosactivos().compareToIgnoreCase("1") == 0) {
                tactiveotherrenaturalKey = new TactiveotherrenaturalKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                tactiveotherrenatural = Helper.getSession().get(Tactiveotherrenatural.class,
                        tactiveotherrenaturalKey);
                if (tactiveotherrenatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO9").setValue("1");
                }
            }
            // The tarjetascredito flag is satisfied by a Tcreditcardnatural record and sets
            // PARAMETRO10.
            if (trequestnatural.getTarjetascredito().compareToIgnoreCase("1") == 0) {
                tcreditcardnaturalKey = new TcreditcardnaturalKey(persona, 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                tcreditcardnatural = Helper.getSession().get(Tcreditcardnatural.class,
                        tcreditcardnaturalKey);
                if (tcreditcardnatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO10").setValue("1");
                }
            }
            // The prestamos flag is satisfied by a Tloannatural record and sets PARAMETRO11.
            if (trequestnatural.getPrestamos().compareToIgnoreCase("1") == 0) {
                tloannaturalKey = new TloannaturalKey(persona, 1, ApplicationDates.getDefaultExpiryTimestamp());
                tloannatural = Helper.getSession().get(Tloannatural.class, tloannaturalKey);
                if (tloannatural != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO11").setValue("1");
                }
            }
            // The ingresos flag sets PARAMETRO13, not the next number in sequence.
            if (trequestnatural.getIngresos().compareToIgnoreCase("1") == 0) {
                // The key fixes the type value "I" with sequence 1, so only a record stored under
                // that type can set PARAMETRO13.
                texpendituresrevenuesnaturalKeyRevenues = new TexpendituresrevenuesnaturalKey(persona, "I", 1,
                        ApplicationDates.getDefaultExpiryTimestamp());
                texpendituresrevenuesnaturalRevenues = Helper.getSession().get(
                        Texpendituresrevenuesnatural.class, texpendituresrevenuesnaturalKeyRevenues);
                if (texpendituresrevenuesnaturalRevenues != null) {
                    pDetail.findTableByName(("TCONSULTAREPORTEPARAMETROS")).findRecordByNumber(0).findFieldByName(
                            "PARAMETRO13").setValue("1");
                }
            }
        }
        // Flags are only ever set, never cleared, so a PARAMETROn that already held a value keeps
        // it when its requirement is not flagged or no record is found.
        return pDetail;
    }
}
