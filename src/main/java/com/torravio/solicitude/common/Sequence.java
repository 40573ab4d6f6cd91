/*
 * Hands out new solicitude numbers from counter rows, kept either per company, branch, office and
 * user or per office with no user. It also reads the highest disbursement and payment line numbers
 * stored for a solicitude. Each counter method holds the Sequence class lock while it reads the
 * row, adds one or creates it at 1, saves it and builds the result, so two callers in the same JVM
 * do not get the same value. The returned number joins a prefix, either the user's numeric code or
 * the branch and two-digit office, to the counter padded with zeros.
 */
package com.torravio.solicitude.common;

import com.torravio.common.ApplicationDates;
import com.torravio.common.BeanManager;
import com.torravio.common.Helper;
import com.torravio.common.hb.UtilHB;
import com.torravio.fin.helper.FinancialHelper;
import com.torravio.hb.persistence.safe.Tusercompanyid;
import com.torravio.hb.persistence.soli.Tsolicitudesequence;
import com.torravio.hb.persistence.soli.TsolicitudesequenceKey;

import java.util.List;

import org.hibernate.SQLQuery;

public class Sequence {
    /**
     * Parameter name that every query below uses for the company key.
     */
    private static final String COMPANIA = "cpersona_compania";

    /**
     * Selects the counter row for one company, branch, office and user.
     */
    private static final String HQL_SEQUENCE = "FROM "
            + " com.torravio.hb.persistence.soli.Tsolicitudesequence t "
            + "WHERE t.pk.cpersona_compania = :cpersona_compania AND "
            + "  t.pk.csucursal = :csucursal AND "
            + "  t.pk.coficina = :coficina AND "
            + "  t.pk.cusuario = :cusuario ";

    /**
     * Office counters are rows whose user column is null; plain SQL reads them, so each row
     * arrives as an array of columns.
     */
    private static final String SQL_SEQUENCEOFFICE = " SELECT * "
            + " FROM TSECUENCIASOLICITUD "
            + " WHERE CUSUARIO IS NULL "
            + " AND CSUCURSAL= :csucursal "
            + " AND CPERSONA_COMPANIA=:cpersona_compania "
            + " AND COFICINA= :coficina ";

    private static final String SQL_UPDATESEQUENCE = "update tsecuenciasolicitud "
            + "set csolicitud=:csolicitud where csucursal=:csucursal "
            + "and coficina=:coficina "
            + " and cusuario is null and cpersona_compania=:cpersona_compania ";

    private static final String HQL_SEQUENCEUSER = "FROM "
            + " com.torravio.hb.persistence.soli.Tsolicitudesequence t "
            + "WHERE t.pk.cpersona_compania = :cpersona_compania AND "
            + "  t.pk.cusuario = :cusuario ";

    /**
     * COALESCE returns 0 rather than null when no row matches the solicitude, secuencia and
     * fhasta.
     */
    private static final String HQL_SEQUENCEDISBURSEMENT = "SELECT "
            + "COALESCE(max(o.pk.ssolicituddesembolso),0) FROM "
            + "com.torravio.hb.persistence.soli.Tsolicitudefordisbursement o "
            + "WHERE o.pk.cpersona_compania = :cpersona_compania AND "
            + "o.pk.csolicitud = :csolicitud AND "
            + "o.pk.secuencia = :secuencia AND "
            + "o.pk.fhasta = :fhasta ";

    /**
     * Same as the disbursement query, but over payment rows.
     */
    private static final String HQL_SEQUENCEPAYMENT = "SELECT "
            + "COALESCE(max(o.pk.ssolicitudpago),0) FROM "
            + "com.torravio.hb.persistence.soli.Tsolicitudeforpayment o "
            + "WHERE o.pk.cpersona_compania = :cpersona_compania AND "
            + "o.pk.csolicitud = :csolicitud AND "
            + "o.pk.secuencia = :secuencia AND "
            + "o.pk.fhasta = :fhasta ";

    /**
     * Increments and returns the counter for one user at one branch and office, and creates a
     * missing row with 1. Example: user code 12 and a stored counter of 344 give counter 345 and
     * the result 1200000345.
     */
    public static Long getSequence(Integer company, Integer branch,
            Integer office, String user) throws Exception {
        synchronized (Sequence.class) {
            // Looks up the user's numeric code, which becomes the prefix of the result.
            Tusercompanyid tusercompanyid = FinancialHelper.getInstance().getTusercompanyid(company, user);
            Integer ccodigousuario = tusercompanyid.getCcodigousuario();

            UtilHB utilHB = new UtilHB();
            utilHB.setSentence(HQL_SEQUENCE);
            utilHB.setInteger(Sequence.COMPANIA, company);
            utilHB.setInteger("csucursal", branch);
            utilHB.setInteger("coficina", office);
            utilHB.setString("cusuario", user);
            // Null when no counter row exists yet for this key.
            Tsolicitudesequence solicitudesequence = (Tsolicitudesequence) utilHB.getObject();
            Long csolicitud = 0L;
            Long csolicitudCompleto = 0L;
            if (solicitudesequence != null) {
                csolicitud = solicitudesequence.getCsolicitud() + 1;

                solicitudesequence.setCsolicitud(csolicitud);
            } else {
                TsolicitudesequenceKey solicitudesequenceKey = new TsolicitudesequenceKey(company, branch, office,
                        user);

                solicitudesequence = new Tsolicitudesequence(
                        solicitudesequenceKey);
                solicitudesequence.setCsolicitud(1L);
                csolicitud = 1L;
            }

            // Persists the updated or new counter, so the next call reads this value.
            Helper.saveOrUpdate(solicitudesequence);

            // User code, then the sequence padded with zeros to 8 digits
            String scodigousuario = String.valueOf(ccodigousuario);
            String ssolicitud = String.valueOf(csolicitud);
            // Adds one zero per missing digit; a counter of eight or more digits gets no padding,
            // so the result grows longer.
            for (int i = ssolicitud.length(); i < 8; i++) {
                scodigousuario += "0";
            }
            String secuencia = scodigousuario + ssolicitud;
            // Long.valueOf throws NumberFormatException if the joined digits exceed the Long
            // range.
            csolicitudCompleto = Long.valueOf(secuencia);
            return csolicitudCompleto;
        }
    }

    /**
     * Works like getSequence, but finds the row by company and user alone, so branch and office
     * only fill the key when a new row is created.
     */
    public Long getSequenceUser(Integer company, Integer branch,
            Integer office, String user) throws Exception {
        synchronized (Sequence.class) {
            Tusercompanyid tusercompanyid = FinancialHelper.getInstance().getTusercompanyid(company, user);
            Integer ccodigousuario = tusercompanyid.getCcodigousuario();

            UtilHB utilHB = new UtilHB();
            utilHB.setSentence(HQL_SEQUENCEUSER);
            utilHB.setInteger(Sequence.COMPANIA, company);
            utilHB.setString("cusuario", user);
            Tsolicitudesequence solicitudesequence = (Tsolicitudesequence) utilHB.getObject();
            Long csolicitud = 0L;
            Long csolicitudCompleto = 0L;
            if (solicitudesequence != null) {
                csolicitud = solicitudesequence.getCsolicitud() + 1;

                solicitudesequence.setCsolicitud(csolicitud);
            } else {
                TsolicitudesequenceKey solicitudesequenceKey = new TsolicitudesequenceKey(company, branch, office,
                        user);

                solicitudesequence = new Tsolicitudesequence(
                        solicitudesequenceKey);
                solicitudesequence.setCsolicitud(1L);
                csolicitud = 1L;
            }

            Helper.saveOrUpdate(solicitudesequence);

            String scodigousuario = String.valueOf(ccodigousuario);
            String ssolicitud = String.valueOf(csolicitud);
            for (int i = ssolicitud.length(); i < 8; i++) {
                scodigousuario += "0";
            }
            String secuencia = scodigousuario + ssolicitud;
            csolicitudCompleto = Long.valueOf(secuencia);
            return csolicitudCompleto;
        }
    }

    /**
     * Increments the office counter, which is the row with no user, and returns the branch, office
     * and counter joined together. Example: branch 3, office 7 and a stored counter of 41 give 42
     * and the result 307000042.
     */
    public Long getSequenceOffice(Integer company, Integer branch,
            Integer office, String user) throws Exception {
        synchronized (Sequence.class) {
            Long csolicitud = 0L;
            SQLQuery query = Helper.createSQLQuery(SQL_SEQUENCEOFFICE);
            query.setInteger("csucursal", branch);
            query.setInteger("coficina", office);
            query.setInteger("cpersona_compania", company);

            List<Object[]> list = query.list();
            if (!list.isEmpty()) {
                for (Object[] objects : list) {
                    // Takes the fifth column of the row as the current counter.
                    Integer csol = (Integer) BeanManager.convertObject(
                            objects[4], Integer.class);
                    csolicitud = csol + 1L;
                    // Writes the new value back with SQL, matching company, branch and office with
                    // a null user; if several rows match, the last one read sets the returned
                    // number.
                    SQLQuery updateQuery = Helper.createSQLQuery(SQL_UPDATESEQUENCE);
                    updateQuery.setInteger("csucursal", branch);
                    updateQuery.setLong("csolicitud", csolicitud);
                    updateQuery.setInteger("coficina", office);
                    updateQuery.setInteger("cpersona_compania", company);
                    updateQuery.executeUpdate();
                }
            } else {
                // A null user makes this the row that SQL_SEQUENCEOFFICE finds on the next call.
                TsolicitudesequenceKey solicitudesequenceKey = new TsolicitudesequenceKey(company, branch, office, null);

                Tsolicitudesequence solicitudesequence = new Tsolicitudesequence(
                        solicitudesequenceKey);
                solicitudesequence.setCsolicitud(1L);
                csolicitud = 1L;
                Helper.saveOrUpdate(solicitudesequence);
            }

            // %02d pads the office to two digits, so office 7 becomes 07; an office of 100 or more
            // keeps all its digits.
            String scodigosucursal = branch + String.format("%02d", office);

            String ssolicitud = String.valueOf(csolicitud);

            // The counter is padded to six digits here, not eight.
            for (int i = ssolicitud.length(); i < 6; i++) {
                scodigosucursal += "0";
            }
            String secuencia = scodigosucursal + ssolicitud;
            Long csolicitudCompleto = Long.valueOf(secuencia);
            return csolicitudCompleto;
        }
    }

    /**
     * Returns the highest disbursement number stored for the solicitude and secuencia among rows
     * whose fhasta equals the default expiry timestamp, or 0 if there are none; unlike the counter
     * methods it takes no lock and writes nothing.
     */
    public Integer getSequenceDisbursement(Integer company, Long solicitude, Integer sequence) throws Exception {
        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_SEQUENCEDISBURSEMENT);
        utilHB.setInteger(Sequence.COMPANIA, company);
        utilHB.setLong("csolicitud", solicitude);
        utilHB.setInteger("secuencia", sequence);
        utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());

        return (Integer) utilHB.getObject();
    }

    /**
     * Same lookup as getSequenceDisbursement, but over payment rows.
     */
    public Integer getSequencePayment(Integer company, Long solicitude, Integer sequence) throws Exception {
        UtilHB utilHB = new UtilHB();
        utilHB.setSentence(HQL_SEQUENCEPAYMENT);
        utilHB.setInteger(Sequence.COMPANIA, company);
        utilHB.setLong("csolicitud", solicitude);
        utilHB.setInteger("secuencia", sequence);
        utilHB.setTimestamp("fhasta", ApplicationDates.getDefaultExpiryTimestamp());

        return (Integer) utilHB.getObject();
    }
}
