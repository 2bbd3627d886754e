// Opens the GTP viewer page (as the build lays it out in target/assets) in headless Chromium with a
// stand-in window.android, hands it the stub server's Guitar Pro file the way the screens do, and
// checks that it reports the file's tracks and finishes drawing.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('fs');
const path = require('path');
const { execFileSync } = require('child_process');

test('viewer page reports the tracks and finishes drawing', () => {
    const dir = path.resolve('target/assets/static');
    const hex = fs.readFileSync('stubs/server/data/harbor_lights.gp').toString('hex');
    const standIn = `<script>
        function note(text) { var p = document.createElement('p'); p.className = 'android'; p.textContent = text; document.body.appendChild(p); }
        window.android = { HtmlcallJava: function (json) { note('tracks ' + json); }, LoadFinish: function () { note('finish'); } };
        window.addEventListener('load', function () { openFile('${hex}'); });
    </script>`;
    const page = fs.readFileSync(path.join(dir, 'viewer.html'), 'utf8').replace('</body>', standIn + '</body>');
    const harness = path.join(dir, 'viewer-test.html');
    fs.writeFileSync(harness, page);
    const dom = execFileSync('chromium', ['--headless', '--no-sandbox', '--disable-gpu', '--no-first-run',
        '--disable-background-networking', '--disable-component-update', '--disable-sync',
        '--user-data-dir=' + fs.mkdtempSync('/tmp/viewer-'), '--allow-file-access-from-files',
        '--virtual-time-budget=30000', '--dump-dom', 'file://' + harness], { encoding: 'utf8', timeout: 120000, stdio: ['ignore', 'pipe', 'ignore'] });
    const notes = [...dom.matchAll(/<p class="android">([^<]*)<\/p>/g)].map(m => m[1].replace(/&quot;/g, '"'));
    assert.deepStrictEqual(notes[0], 'tracks [{"name":"Lead Guitar"},{"name":"Bass"}]');
    assert.ok(notes.includes('finish'), 'LoadFinish was not called: ' + notes);
});
