/*
 * Fills in the solicitude number on the signer records of a request. process reads the
 * TSOLICITUDFIRMANTES table and keeps the records whose SECUENCIA matches the internal sequence
 * given to the constructor. For each of these it writes the number into
 * TSOLICITUDFIRMANTES.CSOLICITUD, unless the record's bean already carries one.
 */
package com.torravio.solicitude.common;

import com.torravio.common.BeanManager;
import com.torravio.common.dtoutils.RecordUtil;
import com.torravio.dto.management.Record;
import com.torravio.dto.management.Table;
import com.torravio.hb.persistence.soli.Tfirmsolicitude;

public class SolicitudeSigners extends AbstractProductSolicitude {


    /**
     * Product sequence whose signer records this instance updates; the no-argument constructor
     * leaves it null.
     */
    private Integer internalSequence;

    public SolicitudeSigners(Integer pInternalSequence) {
        internalSequence = pInternalSequence;
    }

    public SolicitudeSigners() {
    }

    @Override
    public void process(AbstractSolicitude pAbstractSolicitude) throws Exception {
        getSolicitudeSignersData(pAbstractSolicitude, internalSequence);
    }

    private void getSolicitudeSignersData(AbstractSolicitude pAbstractSolicitude, Integer pInternalSequence) throws Exception {
        pAbstractSolicitude.getLog().info("Entra a getSolicitudeSignersData");
        Table solicitudeFormTable = pAbstractSolicitude.getRequest().findTableByName("TSOLICITUDFIRMANTES");
        // A request without a signer table is left unchanged.
        if (solicitudeFormTable == null)
            return;
        for (Record recordFormulario : solicitudeFormTable.getRecords()) {
            Integer sequence = (Integer) BeanManager.convertObject(recordFormulario.findFieldByName("SECUENCIA").getValue(),
                                                                   Integer.class);
            // A record with no SECUENCIA counts as belonging to this sequence.
            if (sequence == null)
                sequence = internalSequence;
            if (sequence.compareTo(internalSequence) == 0) {
                RecordUtil record = new RecordUtil(recordFormulario, "TSOLICITUDFIRMANTES");
                Tfirmsolicitude solfirm = record.getBean();
                // Records already tied to a solicitude keep their number.
                if (solfirm.getPk().getCsolicitud() != null)
                    continue;
                recordFormulario.findFieldByNameCreate("TSOLICITUDFIRMANTES.CSOLICITUD").setValue(pAbstractSolicitude.getSolicitudenumber());
            }
        }

    }

}
