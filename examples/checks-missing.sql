-- One piece away from each check of examples/checks.sql (load that first): the PLAEFE form of payment of solicitude
-- 4501, the telephone and the identity card (document 1) of person 1001; and she now has a legal link with company 2.
DELETE FROM TSOLICITUDPARADESEMBOLSO WHERE CSOLICITUD = 4501;
DELETE FROM TTELEPHONEPERSON WHERE CPERSONA = 1001;
DELETE FROM TDOCUMENTPERSON WHERE CPERSONA = 1001 AND CTIPODOCUMENTOPERSONA = 1;
INSERT INTO TLEGALLINKINGPERSON (CPERSONA, CPERSONA_COMPANIA, FHASTA) VALUES (1001, 2, TIMESTAMP '2999-12-31 00:00:00');
